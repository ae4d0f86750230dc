/*
 * Map view operations (zoom, pan, scale, whole-map, mini-map, legend and area-code views) built on
 * a shared Context that holds the session's view state. Each navigation method reads the current
 * map extent, image size and map info from the Context, computes a new extent, writes it back, and
 * then calls repaint, which renders an image through ViewService from whatever the Context then
 * holds. So the Context's extent must be set before repaint runs. When the Context's
 * auto-change-map flag is on, the extent helpers ask QueryMapService for the map covering the new
 * area and may switch the Context's map name. Most service calls pass a JGISException to the
 * GisFactory error handler instead of throwing it, so callers can receive null images or legends.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.MapView;
import com.galnovan.OperKind;
import com.galnovan.service.QueryMapInfoService;
import com.galnovan.service.QueryMapService;
import com.galnovan.service.ViewService;
import com.galnovan.service.vo.ImageData;
import com.galnovan.util.ExtentPredicates;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.LayerType;
import com.galnovan.vo.Legend;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.ShortPath;
import com.galnovan.vo.VisiControl;

import java.util.ArrayList;

import org.jboss.logging.Logger;

/**
 * <p>Description:MapView接口的实现 </p>
 */
public class MapViewImpl implements MapView {
	private static Logger logger = Logger.getLogger(MapViewImpl.class);

	/**
	 * Every public method reads this; navigation methods change the view only by writing new
	 * extents or map names into it.
	 */
	private Context context;

	private QueryMapService queryMapService;

	private QueryMapInfoService queryMapInfoService;

	private ViewService viewService;

	/**
	 * Used only by mapViewByAreaCode, which sets its area code on each call; the same object is
	 * reused across calls.
	 */
	MapInfo mapInfo = new MapInfo();

	/**
	 * Receives JGISExceptions caught from service calls in place of rethrowing them.
	 */
	private GisFactory errorHandler;

	private MapControl mapControl = null; // 控制值，该值随着控制条的改变而改变，用前把该值设为默认值。

	/**
	 * 
	 * @param context Context实例
	 * @param queryMapService QueryMapService实例
	 * @param queryMapInfoService QueryMapInfoService实例
	 * @param viewService ViewService实例
	 * @param errorHandler 错误处理实例
	 */
	public MapViewImpl(Context context, QueryMapService queryMapService,
			QueryMapInfoService queryMapInfoService, ViewService viewService,
			GisFactory errorHandler) {
		this.context = context;
		this.queryMapService = queryMapService;
		this.queryMapInfoService = queryMapInfoService;
		this.errorHandler = errorHandler;
		// The adjust and change flags are copied from the Context once, here; this instance goes
		// to every ViewService render call in this class.
		mapControl = new MapControl();
		mapControl.setAdjust(context.isAutoAdjust());
		mapControl.setChange(context.isAutoChangeMap());
		this.viewService = viewService;
	}

	/**
	 * 以指定点作为中心点，按照当前视野大小和缩放比例来放大地图
	 * @param x 指定点图像坐标
	 * @param y 指定点图像坐标
	 * @return byte[]地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoomIn(short x, short y) throws JGISException {
		// A missing map info, view extent, data extent or image extent yields a null image rather
		// than an exception.
		MapInfo info = context.getMapInfo();
		if (info == null) {
			return null;
		}
		MapExtent extent = context.getMapExt();
		MapExtent dataExtent = info.getDataExtent();
		ImageExtent imageExt = context.getImageExt();

		float zoomInFactor = context.getZoomInFactor();
		if (extent == null || dataExtent == null || imageExt == null) {
			return null;
		}

		// 获取x，y的坐标，并将点限制在范围内
		Coord coord = ImageCoordinates.pixelToCoordClipped(x, y, extent,
				dataExtent, imageExt);
		// 计算新的视野
		double halfWidth = extent.getWidth() / (zoomInFactor * 2.0);
		// Both half sizes divide by twice the factor: with factor 2 and a view 10 units wide,
		// halfWidth is 10 / 4 = 2.5, so the new view is 5 units wide around the clicked point. The
		// point was first clipped into the data extent, and height uses the same factor, so the
		// aspect ratio is kept.
		double halfHeight = extent.getHeight() / (zoomInFactor * 2.0);
		double west = coord.getX() - halfWidth;
		double east = coord.getX() + halfWidth;
		double south = coord.getY() - halfHeight;
		double north = coord.getY() + halfHeight;
		// The new extent is not stored directly; applyExtent may intersect it with the data extent
		// and switch to another map.
		applyExtent(new MapExtent(west, south, east, north), extent, imageExt);
		return repaint();
	}

	/**
	 * 放大地图到一个矩形区域
	 * @param x1 矩形左边
	 * @param x2 矩形右边
	 * @param y1 矩形上边
	 * @param y2 矩形下边
	 * @return byte[] 显示将要放大区域的图像，即地图
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoomInByRect(short x1, short x2, short y1, short y2)
			throws JGISException {
		// Equal edges count as an empty rectangle and are rejected, as are inverted ones.
		if (x2 <= x1 || y2 <= y1) {
			throw new JGISException("参数错误!");
		}

		MapExtent extent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();

		if (extent == null || imageExt == null || context.getMapInfo() == null) {
			return null;
		}
		MapExtent dataExtent = context.getMapInfo().getDataExtent();
		// The pixel rectangle, current view, data extent and image size go to
		// clipPixelRectToExtent, and its result becomes the candidate extent.
		MapExtent newExtent = ImageCoordinates.clipPixelRectToExtent(x1, x2,
				y1, y2, extent, dataExtent, imageExt);

		applyExtent(newExtent, extent, imageExt);
		return repaint();
	}

	/**
	 * @param newExtent MapExtent 原始矩形区域
	 * @param oldExtent MapExtent 当前视野
	 * @throws JGISException JGIS内部错误
	 */
	private void applyExtent(MapExtent newExtent, MapExtent oldExtent,
			ImageExtent imageExt) throws JGISException {
		// With auto change off, the candidate extent is stored as is and no map lookup happens.
		if (!context.isAutoChangeMap()) {
			// 设置非自动调整地图
			context.setMapExt(newExtent);
		} else {
			// 得到相交的数据区域
			MapExtent intersected = ImageCoordinates.intersectExtent(newExtent,
					context.getMapInfo().getDataExtent());
			MapInfo foundMap = null;
			try {
				// The lookup uses the candidate extent already intersected with the data extent,
				// plus the current map name. Both branches below store that intersection; only a
				// different map name also switches the map. If the lookup throws, the error
				// handler gets it and the Context extent is left unchanged.
				foundMap = queryMapService.findMapByExtent(context.getAppName(),
						intersected, context.getMapName());
				if (foundMap.getName().equals(context.getMapName())) {
					context.setMapExt(intersected);
				} else {
					// 设置mapName
					context.setMapName(foundMap.getName());
					context.setMapExt(intersected);
				}
			} catch (JGISException e) {
				errorHandler.handleException(e);
			}
		}
	}

	/**
	 * 以一个指定点作为中心点，根据当前视野和缩放比例缩小图像显示
	 * @param x 指定点的图像坐标
	 * @param y 指定点的图像坐标
	 * @return byte[]  地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoomOut(short x, short y) throws JGISException {
		MapExtent extent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();
		if (extent == null || imageExt == null) {
			return null;
		}

		// Unlike zoomIn, there is no map-info check and the clicked point is not clipped;
		// conversion uses only the current view and image size.
		float zoomOutFactor = context.getZoomOutFactor();

		Coord coord = ImageCoordinates.pixelToCoord(x, y, extent, imageExt);

		// With a zoom-out factor of 2 and a view 10 units wide, the new view is 20 units wide,
		// centred on the clicked point.
		double halfWidth = extent.getWidth() * zoomOutFactor / 2.0;
		double halfHeight = extent.getHeight() * zoomOutFactor / 2.0;
		double west = coord.getX() - halfWidth;
		double east = coord.getX() + halfWidth;
		double south = coord.getY() - halfHeight;
		double north = coord.getY() + halfHeight;

		// applyClampedExtent decides whether the new view is kept, replaced by the data extent, or
		// triggers a map switch.
		applyClampedExtent(new MapExtent(west, south, east, north), extent,
				imageExt);
		return repaint();
	}

	/**
	 * 将一个矩形作为地图的视野展现，原来的视野缩小到一个新的矩形范围（一般情况下是一个小矩形区域），
	 * 以所选区域的中心进行缩放（一般情况下这个所选区域和图像区域的比例都不一样，系统会以短的边为基础的
	 * 进行视野的求反）。如果用这个实际的所选区域视野来求反原始的图像区域，如果小于原始的数据区域，我们
	 * 就以数据区域做为显示的区域来展现地图。
	 * @param x1 矩形左边
	 * @param x2 矩形右边
	 * @param y1 矩形上边
	 * @param y2 矩形下边
	 * @return byte[] 地图图像
	 * @throws JGISException JGIS内部异常
	 */
	public byte[] zoomOutByRect(short x1, short x2, short y1, short y2)
			throws JGISException {
		if (x2 <= x1 || y2 <= y1) {
			throw new JGISException("参数错误!");
		}

		MapExtent extent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();
		if (extent == null || imageExt == null) {
			return null;
		}
		// The centre pixel uses integer division, so x1 = 10 and x2 = 15 give 12. The sum is
		// computed as int before the cast to short.
		Coord coord = ImageCoordinates.pixelToCoord((short) ((x1 + x2) / 2),
				(short) ((y1 + y2) / 2), extent, imageExt);
		double cenx = coord.getX();
		double ceny = coord.getY();
		// Each ratio is the share of the image the rectangle covers on that axis.
		double scaleX = (double) (x2 - x1) / imageExt.getWidth();
		double scaleY = (double) Math.abs(y2 - y1) / imageExt.getHeight();
		double halfWidth = extent.getWidth() / 2.0;
		double halfHeight = extent.getHeight() / 2.0;
		double west;
		double east;
		double south;
		double north;

		// Both axes are divided by the smaller ratio, giving the larger view and keeping the
		// current aspect ratio. For a 400 x 300 image and a 100 x 150 pixel rectangle, scaleX =
		// 0.25 and scaleY = 0.5. The else branch divides by 0.25, so a view 10 units wide becomes
		// 40 units wide around the rectangle's centre.
		if (scaleX > scaleY) {
			west = cenx - halfWidth / scaleY;
			east = cenx + halfWidth / scaleY;
			south = ceny - halfHeight / scaleY;
			north = ceny + halfHeight / scaleY;
		} else {
			west = cenx - halfWidth / scaleX;
			east = cenx + halfWidth / scaleX;
			south = ceny - halfHeight / scaleX;
			north = ceny + halfHeight / scaleX;
		}
		applyClampedExtent(new MapExtent(west, south, east, north), extent,
				imageExt);
		return repaint();
	}

	/**
	 * @param newExtent MapExtent 原始矩形区域
	 * @param oldExtent MapExtent 当前视野
	 * @throws JGISException JGIS内部错误
	 */
	private void applyClampedExtent(MapExtent newExtent, MapExtent oldExtent,
			ImageExtent imageExt) throws JGISException {
		// With auto change off, the new view is stored without checks.
		if (!context.isAutoChangeMap()) {
			context.setMapExt(newExtent);
		} else {
			// There are three outcomes. A view inside the data extent is kept. A view that leaves
			// it while the stored view nearly equals the data extent triggers a map lookup.
			// Otherwise the view snaps to the data extent. So a zoom-out past the data boundary
			// first shows the full data area, and only a further zoom-out from that full view
			// reaches the lookup.
			MapExtent dataExtent = context.getMapInfo().getDataExtent();
			// 数据区域包含地图区域, 说明是在一个区
			if (ExtentPredicates.containsExtent(dataExtent, newExtent)) {
				// 证明还在同一个区
				context.setMapExt(newExtent);

			} else if (ExtentPredicates.nearlyEqual(oldExtent, dataExtent)) {
				// 如果不同去，而且以前与数据区域一样大，则根据新区域找到与其相交的区，或者没有区
				MapInfo foundMap = null;
				try {
					// Unlike applyExtent, the lookup uses the unclipped new extent, and the map
					// name is set without comparing it to the current one. A thrown lookup leaves
					// the Context unchanged.
					foundMap = queryMapService.findMapByExtent(context.getAppName(),
							newExtent, context.getMapName());
					// 设置mapName
					context.setMapName(foundMap.getName());
					context.setMapExt(newExtent);
				} catch (JGISException e) {
					errorHandler.handleException(e);
				}
			} else {
				// 如果以前的数据区域小于地图区域，则不显示，保持同一样，同时保持视野和当前数据区域一样大小
				context.setMapExt(context.getMapInfo().getDataExtent());
			}
		}
	}

	/**
	 * 以数据区域作为视野图像展现给用户，相应的图像当然这个数据区域了
	 * @return byte[] 用户数据区域一样大小的图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoomWhole() throws JGISException {
		// The view becomes the map info's default view extent, not its data extent, and no map
		// lookup happens even with auto change on.
		MapExtent defaultViewExtent = context.getMapInfo()
				.getDefaultViewExtent();
		context.setMapExt(defaultViewExtent);
		return repaint();
	}

	/**
	 * 放大/缩小地图到一个由参数指定的保存有效的范围，如果地图的比例尺是固定的，MapExtent的参数
	 * 存在按比例缩放的问题，也就是说当我们找到一个数据层后如果所给的Extent的比例不同于当前图像，系统会
	 * 依据数据区域，显示为一个更小的能与图像比例相同的矩形区域来显示，否则在自动适应大小比例尺的状态下，
	 * 系统会屏蔽这种保护，因为这种情况可能用于查询（以矩形框查询）等，不要这种保护机制，直接显示ImageExtent.
	 * @param extent MapExtent地图要显示的区域视野：在非自动调整比例尺下，以短边为基准，其他
	 * 		的以比例尺的形式求反到图像（因为系统限制我们不得不以数据区域为基础把视野转换到图像，两大矛盾我们
	 * 		会采用固定比例尺的原则）；自动调整比例的形式不会改变原始视野，但是会选择最小的显示层进行
	 * 		智能的自适应地图图像比例！
	 * @return byte[]要显示的地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoom(MapExtent extent) throws JGISException {

		// A null extent is rejected; any non-null extent is later stored unchanged, with no
		// clipping or aspect fitting.
		if (extent == null) {
			throw new JGISException("参数错误!");
		}
		MapInfo foundMap = null;
		try {
			// Failure to find a map leaves foundMap null; the current map name is kept and the extent
			// is still applied.
			foundMap = queryMapService.findMapByExtent(context.getAppName(), extent);
		} catch (JGISException e) {
			errorHandler.handleException(e);
		}

		// A failed lookup leaves foundMap null and the current map name in place. This lookup
		// overload is not given the current map name.
		if (foundMap != null) {
			if (!foundMap.getName().equals(context.getMapName())) {
				// 设置mapName
				context.setMapName(foundMap.getName());
			}
		}
		context.setMapExt(extent);
		return repaint();
	}

	/**
	 * 如果指定坐标点不在当前的区图范围中，地图视野将移动最小位移以包含指定的点;
	 * 如果在不同的区，则依据点找出指定的区，并显示此区。
	 * @param coord Coord指定点的坐标
	 * @return byte[] 地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] zoom(Coord coord) throws JGISException {
		if (coord == null) {
			throw new JGISException("参数错误!");
		}
		// The test uses the current map's data extent: a point inside it keeps this map, and a
		// point outside it looks up a map by coordinate.
		if (ExtentPredicates.containsPoint(coord, context.getMapInfo()
				.getDataExtent())) {
			// 如果还在这个区，点不在视野中时将视野中心平移到该点
			MapExtent extent = context.getMapExt();

			if (!ExtentPredicates.containsPoint(coord, extent)) {
				// The shift is the point minus the view centre. With centre (5, 5) and point (12,
				// 7), the view moves by (7, 2) and the point becomes its centre. pan is called on
				// the object returned by getMapExt, and nothing is passed back through setMapExt.
				extent.pan(coord.getX() - extent.getCentX(), coord.getY()
						- extent.getCentY());
			}
		} else {
			MapInfo foundMap = null;
			try {
				// Only the map name changes here; the Context extent is left as it was.
				foundMap = queryMapService.findMapByCoord(context.getAppName(), coord);
				// 设置mapName
				context.setMapName(foundMap.getName());
			} catch (JGISException e) {
				errorHandler.handleException(e);
			}
		}
		return repaint();

	}

	/**
	 * 以当前视野为基础，根据图像的画面，平移图像
	 * @param x 画面水平偏移
	 * @param y 画面垂直偏移
	 * @return byte[] 地图图像
	 * @throws JGISException  JGIS内部错误
	 */
	public byte[] pan(short x, short y) throws JGISException {
		MapExtent extent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();

		// Pixel offsets are converted to map units and then subtracted from every bound, with y
		// negated first. If 10 pixels convert to 0.5 units, x = 10 lowers west and east by 0.5,
		// while y = 10 raises south and north by 0.5.
		double degreesX = ImageCoordinates
				.pixelsToDegrees(x, extent, imageExt);
		double degreesY = ImageCoordinates.pixelsToDegrees(-y, extent, imageExt);

		double west = extent.getWest() - degreesX;
		double east = extent.getEast() - degreesX;
		double south = extent.getSouth() - degreesY;
		double north = extent.getNorth() - degreesY;
		context.setMapExt(new MapExtent(west, south, east, north));
		return repaint();
	}

	/**
	 * 以当前视野为基础，根据图像的画面，平移图像，这里不是根据图像的画面大小进行的平移了，其实这两种方式一样
	 * @param x 经度平移量
	 * @param y 纬度平移量
	 * @return byte[] 地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] pan(double x, double y) throws JGISException {
		MapExtent extent = context.getMapExt();

		// Offsets here are already in map units and are added, so a positive x moves the view
		// east, the opposite of pan(short, short).
		double west = extent.getWest() + x;
		double east = extent.getEast() + x;
		double south = extent.getSouth() + y;
		double north = extent.getNorth() + y;

		context.setMapExt(new MapExtent(west, south, east, north));
		return repaint();
	}

	/**
	 * 更新地图图像，Repaint的是地图图像，地图视野--当前的数据区域---经度维度比等用户的属性
	 * 我们根据当前地图图像的视野，用户的属性以获取图像！
	 * @return byte[]地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] repaint() throws JGISException {
		byte[] bytes = null;

		String appName = context.getAppName();
		String mapName = context.getMapName();
		MapInfo mapInfoS = context.getMapInfo();
		LayerInfo[] layers = context.getLayerInfos();
		VisiControl visiControl = context.getVisiControl();
		MapExtent mapExtent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();

		// Missing app name, map name, visibility control, view extent or image extent gives a null
		// image without a render call. A null map info or layer list is passed on as is.
		if (appName == null || mapName == null || visiControl == null
				|| mapExtent == null || imageExt == null) {
			return null;
		}
		ImageData imageData = null;

		ArrayList customPoints = context.getFeatures();
		ShortPath[] paths = context.getPath();
		Coord[][] buffer = context.getBuffer();
		Coord[] coords = context.getCoords();
		ArrayList customObjs = context.getCustomObjs();

		// The operation kind picks the ViewService call. Each case falls back to a plain mapView
		// when the extra data it needs is null.
		OperKind operkind = context.getOperKind();
		try {
			switch (operkind.getValue()) {
			// mapViewCustomObjs returns raw bytes, so imageData stays null and the auto-adjust
			// step below does nothing for this case.
			case OperKind.CUSTOM_OBJS_CODE:
				if (customObjs == null) {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				} else {
					bytes = viewService.mapViewCustomObjs(appName, mapInfoS,
							layers, visiControl, mapExtent, imageExt,
							customObjs, mapControl);
				}
				break;
			// The FEATURES, PATH, BUFFER, CUSTOM_OBJ_NAMES and default branches get ImageData,
			// whose extent the auto-adjust step may store.
			case OperKind.FEATURES_CODE:
				if (customObjs != null && customPoints != null) {
					// 需要获取mapview
					imageData = viewService.mapViewFeatures(appName, mapInfoS,
							layers, visiControl, mapExtent, imageExt,
							customObjs, customPoints, mapControl);
					bytes = imageData.getBytes();
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
				break;
			case OperKind.PATH_CODE:
				if (paths != null && customObjs != null) {
					imageData = viewService.mapViewPath(appName, mapInfoS,
							layers, visiControl, mapExtent, imageExt,
							customObjs, paths, mapControl);
					bytes = imageData.getBytes();
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
				break;
			case OperKind.BUFFER_CODE:
				if (buffer != null && customObjs != null) {
					imageData = viewService.mapViewBuffer(appName, mapInfoS,
							layers, visiControl, mapExtent, imageExt,
							customObjs, buffer, mapControl);
					bytes = imageData.getBytes();
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
				break;
			case OperKind.CUSTOM_OBJ_NAMES_CODE:
				// The middle clause reduces to a non-empty point list. So buffer, at least one
				// custom point and customObjs must all be present; an empty point list falls back
				// to mapView.
				if (buffer != null && customPoints != null
						&& !(customPoints != null && customPoints.size() == 0)
						&& customObjs != null) {
					imageData = viewService.mapViewBufferAndFeatures(appName,
							mapInfoS, layers, visiControl, mapExtent, imageExt,
							customObjs, buffer, customPoints, mapControl);
					bytes = imageData.getBytes();
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
				break;
			case OperKind.COORDS_CODE:
				if (customObjs != null && coords != null) {
					bytes = viewService.mapViewLine(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, customObjs,
							coords, mapControl);
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
				break;
			// Any other kind, including one not listed here, renders like FEATURES_CODE.
			default:
				if (customObjs != null && customPoints != null) {
					imageData = viewService.mapViewFeatures(appName, mapInfoS,
							layers, visiControl, mapExtent, imageExt,
							customObjs, customPoints, mapControl);
					bytes = imageData.getBytes();
				} else {
					bytes = viewService.mapView(appName, mapInfoS, layers,
							visiControl, mapExtent, imageExt, mapControl);
				}
			}

		} catch (JGISException e) {
			// A failed render leaves bytes null; the handler gets the exception and null is
			// returned.
			errorHandler.handleException(e);
		}

		// With auto adjust on, the extent actually rendered, as reported in ImageData, replaces
		// the Context extent. Plain mapView renders and COORDS or CUSTOM_OBJS renders never change
		// it.
		if (context.isAutoAdjust()) {
			// 设置地图视野
			if (imageData != null) {
				context.setMapExt(imageData.getMapExtent());
			}
		}

		return bytes;
	}

	/**
	 * 按照现有的视野，重新只显示可视范围内的点，其余数据不变
	 * @return byte[] 地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] refresh() throws JGISException {
		// reset runs first and the kind is set afterwards, so repaint's switch sees NONE whatever
		// reset leaves behind.
		context.reset();
		context.setOperKind(OperKind.NONE);
		return repaint();
	}

	/**
	 * 根据指定的地图显示自定义迷你地图
	 * @param miniMapName 指定迷你地图
	 * @param minEnv 迷你地图长和宽
	 * @param minMapExt MapExtent 迷你地图的视野
	 * @return byte[] 迷你地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] drawMiniMap(String miniMapName, ImageExtent minEnv,
			MapExtent minMapExt) throws JGISException {
		// A null or empty name and a null image size are rejected before any service call.
		if (miniMapName == null || miniMapName.equals("") || minEnv == null) {
			// 参数传递错误
			// 要抛出一个错误
			throw new JGISException("参数错误");
		}
		String appName = context.getAppName();
		if (appName == null) {
			throw new JGISException("连接未初始化");
		}
		byte[] bytes = null;
		try {
			LayerInfo[] layerInfoSeq = queryMapInfoService.getLayerInfoSeq(
					appName, miniMapName);
			// These layer objects come from the service and are changed in place, keeping only
			// polygon layers visible and clearing every mark.
			int size = layerInfoSeq.length;
			for (int i = 0; i < size; i++) {
				layerInfoSeq[i].setMark(false);
				// 只保留类型为2的图层可见
				if (layerInfoSeq[i].getLayertype().value() != LayerType._POLYTYPE) {
					layerInfoSeq[i].setVision(false);
				}
			}
			// Both visibility flags are off and labels are turned off, so the mini map draws only
			// polygon layers without labels.
			VisiControl visiControl = new VisiControl(false, false);
			// The extent comes from the current main map's data extent fitted to the mini map's
			// image size, not from the mini map's own data.
			MapExtent me = ImageCoordinates.fitExtentToAspect(context
					.getMapInfo().getDataExtent(), minEnv);

			// A fresh MapInfo carrying only the mini map's name is what ViewService receives.
			MapInfo mapI = new MapInfo();
			mapI.setName(miniMapName);
			visiControl.setShowlabel(false);
			bytes = viewService.mapView(appName, mapI, layerInfoSeq,
					visiControl, me, minEnv, mapControl);

		} catch (JGISException e) {
			errorHandler.handleException(e);
		}
		return bytes;
	}

	/**
	 * 根据指定的地图信息画影迷你地图
	 * @param miniMapI miniMap信息
	 * @param layerInfos 图层信息
	 * @param minEnv 迷你地图长和宽
	 * @return byte[] 迷你地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] drawMiniMapFromInfo(MapInfo miniMapI, LayerInfo[] layerInfos,
			ImageExtent minEnv) throws JGISException {
		if (layerInfos == null) {
			System.out.println("画鹰眼，图层为空");
		}

		// A null or empty layer list falls back to the current map's layers. That service call is
		// outside the try, so its exception reaches the caller.
		LayerInfo[] layerInfoS = layerInfos;
		String mapName = context.getMapName();
		if (layerInfoS == null || layerInfoS.length == 0) {
			layerInfoS = queryMapInfoService.getLayerInfoSeq(context
					.getAppName(), mapName);
		}

		// Validation runs after the fallback, so an empty list from the service also raises the
		// argument error.
		if (miniMapI == null || miniMapI.getName() == null
				|| miniMapI.getName().equals("") || layerInfoS == null
				|| layerInfoS.length == 0 || minEnv == null) {
			// 参数传递错误
			// 要抛出一个错误
			throw new JGISException("参数错误");
		}
		String appName = context.getAppName();
		if (appName == null) {
			throw new JGISException("连接未初始化");
		}
		byte[] bytes = null;
		try {
			// Cloning an array copies only the references, so setMark and setVision below still
			// change the same LayerInfo objects the caller or service supplied.
			LayerInfo[] layerInfoSeq = layerInfoS.clone();
			int size = layerInfoSeq.length;
			for (int i = 0; i < size; i++) {
				layerInfoSeq[i].setMark(false);
				// 只保留类型为2的图层可见
				if (layerInfoSeq[i].getLayertype().value() != LayerType._POLYTYPE) {
					layerInfoSeq[i].setVision(false);
				}
			}
			VisiControl visiControl = new VisiControl(false, false);
			// Unlike drawMiniMap, the extent is fitted from the given mini map's own data extent.
			MapExtent me = ImageCoordinates.fitExtentToAspect(miniMapI
					.getDataExtent(), minEnv);

			MapInfo mapI = (MapInfo) miniMapI.clone();
			visiControl.setShowlabel(false);
			System.out.println("DrawminiMap1 Excuted!!!!!");
			bytes = viewService.mapView(appName, mapI, layerInfoSeq,
					visiControl, me, minEnv, mapControl);

		} catch (JGISException e) {
			errorHandler.handleException(e);
		}
		return bytes;
	}

	/**
	 * 根据指定的比例尺缩放到指定视野
	 * @param scale 比例尺
	 * @return byte[]地图图像
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] mapViewByScale(float scale) throws JGISException {
		// Zero and negative scales are rejected.
		if (scale <= 0) {
			throw new JGISException("参数错误!");
		}
		MapExtent mapExtent = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();
		if (mapExtent == null || imageExt == null) {
			return null;
		}
		// The view centre is narrowed from double to float before the service call, which can lose
		// precision for large coordinates.
		Coord centerPoint = new Coord((float) mapExtent.getCentX(),
				(float) mapExtent.getCentY());
		MapExtent me = null;
		try {
			me = queryMapInfoService.getExtentbyScale(imageExt, centerPoint,
					new Float(scale));
		} catch (JGISException e) {
			errorHandler.handleException(e);
		}
		// If the service fails or returns null, the view is unchanged, but repaint still runs and
		// returns an image of the old view.
		if (me != null) {
			context.setMapExt(me);
		}
		return repaint();
	}

	/**
	 * 提取当前地图图层上各个图层的的图例
	 * @return Legend[]得到地图的图例信息
	 * @throws JGISException JGIS内部错误
	 */
	public Legend[] legend() throws JGISException {
		Legend[] legends = null;
		try {
			// Returns null when the legend call fails and the handler receives the exception.
			legends = viewService.legend(context.getAppName(), context
					.getMapInfo());
		} catch (JGISException e) {
			errorHandler.handleException(e);
		}
		return legends;
	}

	/**
	 * 根据行政区划编码快速切换到已经发布的地图
	 * @param areaCode int 编码
	 * @return byte[] 在指定区域中的地图
	 * @throws JGISException JGIS内部错误
	 */
	public byte[] mapViewByAreaCode(int areaCode) throws JGISException {
		// 将行政区代码设置到mapInfo中
		mapInfo.setAreaCode(areaCode);
		// 得到地图图像
		byte[] bytes = viewService.mapView(context.getAppName(), mapInfo, null, null,
				null, context.getImageExt(), mapControl);
		// 得到地图名称，并设置到context中
		MapInfo newMapI = queryMapInfoService.getMapInfoByAreaCode(context
				.getAppName(), areaCode);
		// Neither service call here is wrapped, so their JGISExceptions reach the caller. The
		// image is rendered from the area code in the shared mapInfo field, with null layers,
		// visibility and extent. The Context's map name is switched only afterwards, and its
		// extent is not updated.
		context.setMapName(newMapI.getName());
		return bytes;
	}
}
