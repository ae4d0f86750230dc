package com.galnovan;

import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MapName;

/**
 * 地图信息接口
 *
 */
public interface QueryMapInfo {
    /**
     * 图面列表
     *
     * @throws JGISException
     * @return MapName[]
     */

    public MapName[] getMapList() throws JGISException;

    /**
     * 获取当前图面的属性
     *
     * @throws JGISException
     * @return MapInfo
     */
    public MapInfo getMapInfo() throws JGISException;

    /**
     * 获取全部图面的属性
     *
     * @throws JGISException
     * @return MapInfo[]
     */    
        public MapInfo[] getMapInfoList() throws JGISException;

    /**
     * 获取当前图面的图层信息
     *
     * @throws JGISException
     * @return LayerInfo[]
     */
    public LayerInfo[] getLayerInfo() throws JGISException;
}
