package com.galnovan.service;

import com.galnovan.JGISException;
import com.galnovan.service.vo.ImageData;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.ShortPath;
import com.galnovan.vo.VisiControl;

import java.util.ArrayList;

/**
 * 显示服务接口。
 * 该接口提供基于该图象（图像信息和地图框）和图层信息获取相关显示数据。
 */
public interface ViewService {

	/**
	 * 一般地图显示。根据提交的地图、地图显示图象大小、图层信息、地图范围和图象范围信息，返回一般的地图显示数据
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 图层信息
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param mapControl 地图控制信息
	 * @return byte[] 地图显示数据
	 * @throws JGISException 错误信息
	 */
	public byte[] mapView(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			MapControl mapControl) throws JGISException;

	/**
	 * 包含自定义要素的地图显示。根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围和自定义要素，返回一般的地图显示信息。
	 * mapControl控制信息中的mapViewStyle必须为 OCBOX_VIEW 或 OBOX_VIEW
	 * 
	 * @param mapName 查询地图名
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 地图图像范围
	 * @param customObjs 自定义要素
	 * @param mapControl 地图控制信息
	 * @return byte[] 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public byte[] mapViewCustomObjs(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList customObjs, MapControl mapControl) throws JGISException;

	/**
	 * 含线状要素的地图显示。根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围信息、选择的要素和路径信息，返回一般的带地图路线的地图显示信息。
	 * 地图显示样式为 OCBOX_VIEW，ALL_XOR_VIEW或ALL_OR_VIEW。
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息目录
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param resultFeatures 选择要素信息
	 * @param points 路径信息
	 * @param mapControl 地图控制信息
	 * @return byte[] 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public byte[] mapViewLine(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList resultFeatures, Coord[] points, MapControl mapControl)
			throws JGISException;

	/**
	 * 含路线的地图显示。根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围信息、选择的要素和路径信息，返回一般的带地图路线的地图显示信息。
	 * 地图显示样式为 OCBOX_VIEW，ALL_XOR_VIEW或ALL_OR_VIEW。
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息目录
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param resultFeatures 选择要素信息
	 * @param paths 路径信息
	 * @param mapControl 地图控制信息
	 * @return ImageData 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public ImageData mapViewPath(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList resultFeatures, ShortPath[] paths, MapControl mapControl)
			throws JGISException;

	/**
	 * 含选择要素的地图显示。
	 * 根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围信息、选择的要素和不需选择的要素，
	 * 返回一般的带地图路线的地图显示信息。地图显示样式为 OCBOX_VIEW。
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息目录
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param resultFeatures 选择要素信息
	 * @param notResultFeatures 不用选择要素
	 * @param mapControl 包含地图显示信息的控制类
	 * @return ImageData 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public ImageData mapViewFeatures(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList resultFeatures, ArrayList notResultFeatures,
			MapControl mapControl) throws JGISException;

	/**
	 * 含缓冲区的地图显示。 根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围信息、选择的要素和缓冲区信息，
	 * 返回一般的带地图路线的地图显示信息。地图显示样式为 OCBOX_VIEW，ALL_XOR_VIEW或ALL_OR_VIEW。
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息目录
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param resultFeatures 选择要素信息
	 * @param buffers 缓冲区
	 * @param mapControl 地图控制信息
	 * @return ImageData 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public ImageData mapViewBuffer(String mapName, MapInfo mapinfo,
			LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList resultFeatures, Coord[][] buffers, MapControl mapControl)
			throws JGISException;

	/**
	 * 含缓冲区和要素的地图显示。 根据提交的地图、地图显示图象大小、图层信息、地图范围、图象范围信息、选择的要素和缓冲区信息，
	 * 返回一般的带地图路线的地图显示信息。地图显示样式为 OCBOX_VIEW，ALL_XOR_VIEW或ALL_OR_VIEW。
	 * 
	 * @param mapName 查询地图
	 * @param mapinfo 地图信息
	 * @param layerInfos 相关图层信息目录
	 * @param visiControl 不可见图层控制信息
	 * @param mapExtent 地图范围
	 * @param imageExtent 图像范围
	 * @param resultFeatures 选择要素信息
	 * @param buffers 缓冲区
	 * @param notResultFeatures 不用选择要素
	 * @param mapControl 地图控制信息
	 * @return ImageData 地图显示图像信息
	 * @throws JGISException 错误信息
	 */
	public ImageData mapViewBufferAndFeatures(String mapName,
			MapInfo mapinfo, LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent,
			ArrayList resultFeatures, Coord[][] buffers,
			ArrayList notResultFeatures, MapControl mapControl)
			throws JGISException;

	/**
	 * 获得符号图例。根据图例索引，返回相应图例数据。
	 * 
	 * @param mapName 查询地图
	 * @param mapInfo 查询地图信息
	 * @return Legend[] 相关图例数据
	 * @throws JGISException 错误信息
	 */
	public Legend[] legend(String mapName, MapInfo mapInfo)
			throws JGISException;

}
