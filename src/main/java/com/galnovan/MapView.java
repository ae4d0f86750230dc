package com.galnovan;

import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapExtent;

/**
 * 显示层接口
 *
 */
public interface MapView {
	/**
	 * 放大
	 *
	 * @param pixelX short 中心(x)
	 * @param pixelY short 中心(y)
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoomIn(short pixelX, short pixelY) throws JGISException;

	/**
	 * 放大
	 *
	 * @param pixelX short 中心(x)
	 * @param pixelY short 中心(y)
	 * @param width short
	 * @param height short
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoomInByRect(short pixelX, short pixelY,
							   short width, short height)
		throws JGISException;

	/**
	 * 缩小
	 *
	 * @param pixelX short 视图中心在屏幕上的坐标 x
	 * @param pixelY short                       y
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoomOut(short pixelX, short pixelY) throws JGISException;

	/**
	 * 缩小
	 *
	 * @param pixelX0 short 被覆盖视图中心在屏幕上的坐标 x
	 * @param pixelY0 short                      y
	 * @param pixelX1 short 覆盖视图中心在屏幕上的坐标 x
	 * @param pixelY1 short                      y
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoomOutByRect(short pixelX0, short pixelY0,
								short pixelX1, short pixelY1)
		throws JGISException;

	/**
	 * 返回全图
	 *
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoomWhole() throws JGISException;

	/**
	 * 根据范围坐标生成图
	 * @param newMapExt MapExtent
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoom(MapExtent newMapExt) throws JGISException;

	/**
	 * 缩放到以coord为中心
	 *
	 * @param coord Coord
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] zoom(Coord coord) throws JGISException;

	/**
	 * 漫游,在屏幕上的位移量
	 *
	 * @param width short 视图中心在屏幕上的位移 x
	 * @param height short                     y
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] pan(short width, short height) throws JGISException;

	/**
	 * 漫游,在经纬度坐标系中的位移量
	 *
	 * @param deltaX double 视图中心在经纬度坐标系中的位移 x
	 * @param deltaY double                      y
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] pan(double deltaX, double deltaY) throws JGISException;

	/**
	 * 重画
	 *
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] repaint() throws JGISException;

	/**
	 * 刷新
	 *
	 * @throws JGISException
	 * @return byte[]
	 */
	public byte[] refresh() throws JGISException;

	/**
	 * 找寻小图幅
	 *
	 * @param mapName String
	 * @param imageExt ImageExtent
	 * @param mapExt MapExtent
	 * @return byte[]
	 * @throws JGISException
	 */
	byte[] drawMiniMap(String mapName, ImageExtent imageExt, MapExtent mapExt) throws JGISException;

	/**
	 * 地图按比例尺显示
	 * @param scale float
	 * @throws JGISException
	 * @return byte[]
	 */
	byte[] mapViewByScale(float scale)   throws  JGISException;

	/**
     * 图例
     * @return Legend[]
     * @throws JGISException
     */
	public Legend[] legend() throws JGISException;
	
	/**
	 * Returns the rendered image for the area with this code, like the other view methods.
	 */
	public byte[] mapViewByAreaCode(int areaCode) throws JGISException;
}
