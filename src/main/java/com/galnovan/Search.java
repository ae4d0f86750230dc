package com.galnovan;

import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;

import java.util.ArrayList;

/**
 * 空间查询接口(GIS分析)
 *
 */
public interface Search
{

    /**
     * 根据图像坐标( 即点) 查找要素 <br>
     * [关键!]<br>
     *
     * @param xi short 图像坐标(宽)
     * @param yi short 图像坐标(高)
     * @throws JGISException
     * @return Feature
     */
    public Feature searchByCoord(short xi, short yi) throws JGISException;

    /**
     * 圈选-拉圆(圈一)-(先判点后判线)
     * 圈选 -- 缩小/查询...
     * @param xi short 圆心,图像坐标(宽)
     * @param yi short  (高)
     * @param radius short 半径(像素; 圆外切正方形的半宽)
     * @param kindOrFids ArrayList 要素分类|要素组
     * @throws JGISException
     * @return ArrayList(Feature)
     */
    public ArrayList searchByCircle(short xi, short yi,
                                             short radius,
                                             ArrayList kindOrFids) throws
        JGISException;

   /**
    * 圈选-拉圆(圈一).(多边形外切正方形),
    * 且判断要素与多边形的关系,冲击,相交,内含
    *
    * @param layerName String
    * @param kindOrFids ArrayList
    * @param coords Coord[]
    * @throws JGISException
    * @return ArrayList
    */
      public ArrayList SearchByPolygonEx(String layerName,
                                      ArrayList kindOrFids,
                                      Coord[] coords) throws JGISException;


    /**
     * 圈选-拉圆(圈二)-(先判点后判线)
     * 圈选定位--定位到具体城市,县镇级的采用此方式
     * 进行查询(overlay)的要素界限应该小于区域办图幅的长宽
     * (约区域1/4度)
     * @param xi short 圆心,图像坐标(宽)
     * @param yi short  (高)
     * @param radius double 半径(公里,km; 圆外切正方形的半宽)
     * @param kindOrFids ArrayList 要素分类|要素组
     * @throws JGISException
     * @return ArrayList(Feature)
     */
    public ArrayList searchByCircleInKiloMetre(short xi, short yi,
                                             double radius,
                                             ArrayList kindOrFids) throws
        JGISException;
    /**
     * 框选-拉困(拉 框一)-(先判点后判线)
     * 框选 -- 缩小/查询...
     * @param x0 short 拉框,图像坐标(宽)
     * @param y0 short  (高)
     * @param x1 short 拉框,图像坐标(宽)
     * @param y1 short  (高)
     * @param kindOrFids ArrayList 要素组--要素分类
     * @throws JGISException
     * @return ArrayList(此图幅中随图出的要素)
     */
    public ArrayList searchByRect(short x0, short y0,
                                           short x1, short y1,
                                           ArrayList kindOrFids) throws
        JGISException;

    /**
     * 多边形选-(多边形面)-(多边形面代表区域因为
     * 那是人为小于的工作的，故无点矢量对象仅有线，面)
     * @param xs short[] 图像坐标(宽)
     * @param ys short[] 图像坐标(高)
     * @param kindOrFids ArrayList 要素组--要素分类
     * @throws JGISException
     * @return ArrayList(此图幅中随图出的要素)
     */
    public ArrayList searchByPolygon(short[] xs, short[] ys,
                                              ArrayList kindOrFids) throws
        JGISException;

    /**
     * 点选 -- 点拾取(点二)-(线在前)
     *
     * @param xi short 图像坐标(宽)
     * @param yi short  (高)
     * @throws JGISException
     * @return Feature
     */
    public Feature searchPolyFeature(short xi, short yi) throws JGISException;

    /**
     * 查找出现在任意区域内的要素(相当于overlay)-(框选)
     * @param  regionFeature Feature 区域范围对象
     * @param  kindOrFids ArrayList 要素组--要素分类
     * @throws JGISException
     * @return ArrayList -- Feature
     */
    public ArrayList searchByRegion(Feature regionFeature,
                                         ArrayList kindOrFids) throws JGISException;

     /**
      * 判断地下管线的点是否在缓冲区内
      * @param bufferCoords ArrayList 缓冲区范围对象，以点阵列形式给出
      * @param lineFeatures ArrayList 地下管线Feature
      * @param coord Coord 需要判断的点坐标
      * @param radius double 缓冲区的半径
      * @throws JGISException
      * @return boolean
      */
      public boolean pointInFeaturesRange(ArrayList bufferCoords, ArrayList lineFeatures, Coord  coord, double radius) throws JGISException;

     /**
      * 求出点附近的地下管线(即在缓冲区内)
      * @param features ArrayList  地下管线Feature
      * @param coord Coord 点坐标
      * @param radius double 缓冲区的半径
      * @throws JGISException
    * @return ArrayList
      */
       public ArrayList pointNearFeatures(ArrayList features, Coord coord, double radius) throws JGISException;
}
