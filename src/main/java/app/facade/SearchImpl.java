/*
 * Runs feature searches for clicks and drawn shapes on the map image by converting screen pixels
 * into map coordinates through the Context's map and image extents, then passing them with the
 * application and map names to a SearchService. Most methods first set the Context's operation
 * kind to a feature lookup and turn on auto-adjust. The screen-shape and region searches first
 * strip from the caller's class list every class on a layer marked not queryable, changing that
 * list in place. A service error goes to the exception handler, and if that returns normally the
 * method returns null or false.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.OperKind;
import com.galnovan.Search;
import com.galnovan.service.SearchService;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapExtent;

import java.util.ArrayList;

/**
 * 查询类。
 */
public class SearchImpl implements Search {

	/**
	 * Supplies the names, extents, layer list and pick precision, and receives the operation kind
	 * each search sets.
	 */
	private Context context;

	private SearchService searchService;

	/**
	 * Every caught service error is passed here instead of being rethrown by the search method
	 * itself.
	 */
	private GisFactory exceptionHandler;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文环境类。
	 * @param searchService
	 *            查询业务类，用于装载查询业务模块。
	 * @param exceptionHandler
	 *            JGIS异常处理。
	 */
	public SearchImpl(Context context, SearchService searchService,
			GisFactory exceptionHandler) {
		this.context = context;
		this.searchService = searchService;
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * 查询坐标处满足条件的地物。
	 * 
	 * @param x
	 *            鼠标对应的屏幕坐标X。
	 * @param y
	 *            鼠标对应的屏幕坐标Y。
	 * @return 地物{@link com.galnovan.vo.Feature}
	 * @throws JGISException
	 */
	public Feature searchByCoord(short x, short y) throws JGISException {
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = context.getMapName();
		// The extents and full layer list also go to the service, unlike the shape searches, which
		// send only a filtered class list.
		MapExtent mapExt = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();
		LayerInfo[] layerInfos = context.getLayerInfos();
		Coord coord = ImageCoordinates.pixelToCoord(x, y, context.getMapExt(),
				context.getImageExt()); // 转换坐标
		// Pick precision is a pixel distance; it is converted into map units using the current
		// extents, so its size on the map depends on the view.
		double tolerance = ImageCoordinates.pixelsToDegrees(context
				.getPickPrec(), context.getMapExt(), context.getImageExt());

		Feature feature = null;
		try {
			feature = searchService.searchByCoord(appName, mapName, mapExt,
					imageExt, layerInfos, coord, tolerance);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		return feature;
	}

	/**
	 * 用圆形区域内满足条件的图形。
	 * 
	 * @param x
	 *            鼠标对应的屏幕坐标X。
	 * @param y
	 *            鼠标对应的屏幕坐标Y。
	 * @param radius
	 *            圆形半径。
	 * @param classInfos
	 *            {@link com.galnovan.vo.ClassInfo}分类信息。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList searchByCircle(short x, short y, short radius,
			ArrayList classInfos) throws JGISException {

		// The empty check runs before filtering, so a list whose classes all sit on non-queryable
		// layers can still reach the service empty.
		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("分类信息参数错误!");
		}
		// A radius of zero is allowed; only negative values are refused.
		if (radius < 0.0) {
			throw new JGISException("查询半径参数错误!");
		}
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		LayerInfo[] layerInfos = context.getLayerInfos();
		// For each non-queryable layer, removes from the caller's list every class on it. j
		// advances only when nothing is removed, because removal shifts the next element into slot
		// j; with classes on layers 2, 2 and 5 and layer 2 not queryable, both layer-2 entries are
		// removed at j = 0, then j moves past the layer-5 entry.
		for (int i = 0; i < layerInfos.length; i++) {
			if (!layerInfos[i].isQuery()) {
				for (int j = 0; j < classInfos.size();) {
					if (((ClassInfo) classInfos.get(j)).getLayerId() == layerInfos[i]
							.getId()) {
						// 防止不可查询图层的地物也在查询范围内。
						classInfos.remove(j);
					} else {
						j++;
					}
				}
			}
		}

		String appName = context.getAppName();
		String mapName = context.getMapName();
		// Both the centre and the pixel radius are converted with the current extents, so the
		// service receives map coordinates and a radius in map units.
		Coord coord = ImageCoordinates.pixelToCoord(x, y, context.getMapExt(),
				context.getImageExt()); // 转换坐标
		// 图面地图坐标系相差(单位：地图坐标)
		double tolerance = ImageCoordinates.pixelsToDegrees(radius, context
				.getMapExt(), context.getImageExt());

		ArrayList featureList = null;
		try {
			// The filtered list object itself is sent, so the caller sees the same removals.
			featureList = searchService.searchByCircle(appName, mapName,
					classInfos, coord, tolerance);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}

	/**
	 * 用地理半径选取图形(依据实地的几何模型比例半径来计算)
	 * 
	 * @param x
	 *            鼠标对应的屏幕坐标X。
	 * @param y
	 *            鼠标对应的屏幕坐标Y。
	 * @param radius
	 *            以公里为单位的圆形半径。
	 * @param classInfos
	 *            {@link com.galnovan.vo.ClassInfo}分类信息。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList searchByCircleInKiloMetre(short x, short y,
			double radius, ArrayList classInfos) throws JGISException {
		// Checks match searchByCircle; the radius here is a double, so fractional kilometres are
		// allowed.
		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("分类信息参数错误!");
		}
		if (radius < 0.0) {
			throw new JGISException("查询半径参数错误!");
		}
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);
		LayerInfo[] layerInfos = context.getLayerInfos();

		// Same in-place filtering as in searchByCircle.
		for (int i = 0; i < layerInfos.length; i++) {
			if (!layerInfos[i].isQuery()) {
				for (int j = 0; j < classInfos.size();) {
					if (((ClassInfo) classInfos.get(j)).getLayerId() == layerInfos[i]
							.getId()) {
						// 防止不可查询图层的地物也在查询范围内。
						classInfos.remove(j);
					} else {
						j++;
					}
				}
			}
		}
		String appName = context.getAppName();
		String mapName = context.getMapName();
		// Only the centre is converted; the radius goes to the service unchanged, in kilometres
		// rather than pixels.
		Coord coord = ImageCoordinates.pixelToCoord(x, y, context.getMapExt(),
				context.getImageExt());

		ArrayList featureList = null;
		try {
			featureList = searchService.searchByCircleInKilometre(appName,
					mapName, classInfos, coord, radius);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		return featureList;

	}

	/**
	 * 根据矩形区域查询满足条件的地物。
	 * 
	 * @param left
	 *            选取框的屏幕左坐标。
	 * @param right
	 *            选取框的屏幕右坐标。
	 * @param bottom
	 *            选取框的屏幕底坐标。
	 * @param top
	 *            选取框的屏幕顶坐标。
	 * @param classInfos
	 *            {@link com.galnovan.vo.ClassInfo}分类信息。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList searchByRect(short left, short right, short bottom,
			short top, ArrayList classInfos) throws JGISException {
		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("分类信息参数错误!");
		}
		// Bottom must be at least top in pixels, as screen rows count downward; equal edges,
		// giving a zero-size box, still pass.
		if (right < left || bottom < top) {
			throw new JGISException("范围参数错误!");
		}

		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		LayerInfo[] layerInfos = context.getLayerInfos();
		for (int i = 0; i < layerInfos.length; i++) {
			if (!layerInfos[i].isQuery()) {
				for (int j = 0; j < classInfos.size();) {
					if (((ClassInfo) classInfos.get(j)).getLayerId() == layerInfos[i]
							.getId()) {
						// 防止不可查询图层的地物也在查询范围内。
						classInfos.remove(j);
					} else {
						j++;
					}
				}
			}
		}

		String appName = context.getAppName();
		String mapName = context.getMapName();
		Coord leftBottom, rightTop;

		// 转换坐标
		leftBottom = ImageCoordinates.pixelToCoord(left, bottom, context
				.getMapExt(), context.getImageExt());
		// Pairing right with top gives the corner opposite left-bottom.
		rightTop = ImageCoordinates.pixelToCoord(right, top,
				context.getMapExt(), context.getImageExt());

		// The left-bottom corner's X and Y come first, then the right-top corner's, so the extent
		// is built from the two converted corners.
		MapExtent rect = new MapExtent(leftBottom.getX(), leftBottom.getY(),
				rightTop.getX(), rightTop.getY());

		ArrayList featureList = null;
		try {
			featureList = searchService.searchByRect(appName, mapName,
					classInfos, rect);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}

	/**
	 * 根据多边形区域查询满足条件的地物。
	 * 
	 * @param polyXs
	 *            多边形区域各点横坐标。
	 * @param polyYs
	 *            多边形区域各点纵坐标。
	 * @param classInfos
	 *            分类信息。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList searchByPolygon(short[] polyXs, short[] polyYs,
			ArrayList classInfos) throws JGISException {

		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("分类信息参数错误!");
		} else if (polyXs == null || polyYs == null
				|| polyXs.length != polyYs.length) {
			throw new JGISException("多边形控制点参数错误!");
		}

		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		LayerInfo[] layerInfos = context.getLayerInfos();
		// Same filtering as the other shape searches; it runs before the vertices are converted.
		for (int i = 0; i < layerInfos.length; i++) {
			if (!layerInfos[i].isQuery()) {
				for (int j = 0; j < classInfos.size();) {
					if (((ClassInfo) classInfos.get(j)).getLayerId() == layerInfos[i]
							.getId()) {
						// 防止不可查询图层的地物也在查询范围内。
						classInfos.remove(j);
					} else {
						j++;
					}
				}
			}
		}

		String appName = context.getAppName();
		String mapName = context.getMapName();
		// Each vertex is converted separately and keeps the caller's order, so polyXs[i] pairs
		// with polyYs[i].
		Coord[] polygon = new Coord[polyXs.length];
		for (int i = 0; i < polyXs.length; i++) {
			polygon[i] = ImageCoordinates.pixelToCoord(polyXs[i],
					polyYs[i], context.getMapExt(), context.getImageExt());
		}

		ArrayList featureList = null;
		try {
			featureList = searchService.searchByPolygon(appName, mapName,
					classInfos, polygon);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}

	/**
	 * Takes a polygon already in map coordinates and an explicit map name, and skips validation,
	 * layer filtering and the Context's operation kind.
	 */
	public ArrayList SearchByPolygonEx(String mapName, ArrayList classInfos,
			Coord[] polygon) throws JGISException {
		ArrayList featureList = null;
		try {
			// The polygon array is passed straight through, with no conversion.
			featureList = searchService.searchByPolygon(this.context
					.getAppName(), mapName, classInfos, polygon);
		} catch (JGISException e) {
			this.exceptionHandler.handleException(e);
		}

		return featureList;
	}

	/**
	 * 获取对应地物。
	 * 
	 * @param x
	 *            鼠标对应的屏幕坐标X。
	 * @param y
	 *            鼠标对应的屏幕坐标Y。
	 * @return 地物{@link com.galnovan.vo.Feature}
	 * @throws JGISException
	 */
	public Feature searchPolyFeature(short x, short y) throws JGISException {

		// Works like searchByCoord but sends no tolerance, only the converted click point.
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = context.getMapName();
		MapExtent mapExt = context.getMapExt();
		ImageExtent imageExt = context.getImageExt();
		LayerInfo[] layerInfos = context.getLayerInfos();
		Coord coord = ImageCoordinates.pixelToCoord(x, y, context.getMapExt(),
				context.getImageExt()); // 转换坐标

		Feature feature = null;
		try {
			// The extents and the full layer list go along, as in searchByCoord.
			feature = searchService.searchPolyFeature(appName, mapName,
					mapExt, imageExt, layerInfos, coord);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		return feature;
	}

	/**
	 * 根据选取的区域查询区域内的地物。
	 * 
	 * @param region
	 *            地物。
	 * @param classInfos
	 *            分类信息。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList searchByRegion(Feature region, ArrayList classInfos)
			throws JGISException {
		// Searches within an existing feature instead of a converted screen shape.
		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("分类信息参数错误!");
		} else if (region == null) {
			throw new JGISException("地物参数错误!");
		}

		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		LayerInfo[] layerInfos = context.getLayerInfos();
		for (int i = 0; i < layerInfos.length; i++) {
			if (!layerInfos[i].isQuery()) {
				for (int j = 0; j < classInfos.size();) {
					if (((ClassInfo) classInfos.get(j)).getLayerId() == layerInfos[i]
							.getId()) {
						// 防止不可查询图层的地物也在查询范围内。
						classInfos.remove(j);
					} else {
						j++;
					}
				}
			}
		}
		String appName = context.getAppName();
		String mapName = context.getMapName();
		ArrayList featureList = null;
		try {
			featureList = searchService.searchByRegion(appName, mapName,
					region, classInfos);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}

	/**
	 * 根据输入点与区域地物的关系判断点是否在地物范围内。
	 * 
	 * @param regions
	 *            区域地物。
	 * @param classInfos
	 *            分类信息。
	 * @param point
	 *            输入点。
	 * @param radius
	 *            半径。
	 * @return 点是否在地物范围内。
	 * @throws JGISException
	 */
	public boolean pointInFeaturesRange(ArrayList regions,
			ArrayList classInfos, Coord point, double radius)
			throws JGISException {
		// The point itself is not checked, and the radius only for being negative, so zero is
		// accepted.
		if (regions == null || regions.size() == 0) {
			throw new JGISException("参数错误!");
		} else if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("参数错误!");
		} else if (radius < 0.0) {
			throw new JGISException("查询半径参数错误!");
		}

		// Sets the operation kind even though the result is a yes-or-no answer, not a feature
		// list.
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = context.getMapName();
		// Starts false, so after a handled service error the point is reported as outside.
		boolean status = false;
		try {
			status = searchService.pointInFeaturesRange(appName, mapName,
					regions, classInfos, point, radius);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return status;
	}

	/**
	 * 获取点周围的地物。
	 * 
	 * @param classInfos
	 *            分类信息。
	 * @param point
	 *            输入点。
	 * @param radius
	 *            半径。
	 * @return {@link com.galnovan.vo.Feature}集合。
	 * @throws JGISException
	 */
	public ArrayList pointNearFeatures(ArrayList classInfos, Coord point,
			double radius) throws JGISException {
		// Unlike the screen-based searches, the point and radius are used as given, with no pixel
		// conversion and no layer filtering.
		if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("参数错误!");
		} else if (radius < 0.0) {
			throw new JGISException("查询半径参数错误!");
		}

		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = context.getMapName();
		ArrayList featureList = null;
		try {
			featureList = searchService.pointNearFeatures(appName, mapName,
					classInfos, point, radius);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}
}
