package com.galnovan;

import com.galnovan.vo.Feature;

/**
 * 测量接口
 *
 */
public interface Measure
{
    /**
     * 测量直线长
     *
     * @param xs short[] 图像坐标(宽)
     * @param ys short[] 图像坐标(高)
     * @throws JGISException
     * @return float
     */
    public float measureLine(short[] xs, short[] ys) throws JGISException;

    /**
     * 测量圆面积
     *
     * @param x0 short 图像坐标(宽)
     * @param y0 short 图像坐标(高)
     * @param recoulArea short  只算图上面积(-1/庄家面积)
     * @throws JGISException
     * @return float
     */
    public float measureCircle(short x0, short y0,
                               short recoulArea) throws JGISException;

    /**
     * 测量矩形面积
     *
     * @param x0 short 图像坐标(宽)
     * @param y0 short 图像坐标(高)
     * @param x1 short
     * @param y1 short
     * @throws JGISException
     * @return float
     */
    public float measureRect(short x0, short y0,
                             short x1, short y1) throws JGISException;

    /**
     * 测量多边形面积
     *
     * @param xs short[] 图像坐标(宽)
     * @param ys short[] 图像坐标(高)
     * @throws JGISException
     * @return float
     */
    public float measurePolygon(short[] xs, short[] ys) throws JGISException;

    /**
     * 测量任意面积--选中的各种区域;其他用面,用点没有
     *
     * @param feature Feature
     * @throws JGISException
     * @return float
     */
    public float measureRegion(Feature feature) throws JGISException;

}
