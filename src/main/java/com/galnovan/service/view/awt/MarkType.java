/*
 * Three byte constants, given as character literals, marking point, line and polygon features.
 */
package com.galnovan.service.view.awt;

public interface MarkType {

    /**
     * 点要素的标记类型
     */
    public final byte POINT_MARK = 'q';

    /**
     * 线要素的标记类型
     */
    public final byte ARC_MARK = 'm';

    /**
     * 面要素的标记类型
     */
    public final byte POLYGON_MARK = 'b';


}
