/*
 * Routes path, passage and buffer analyses from the client to an AnalyseService, adding the
 * current application and map names from the shared Context. Methods that work on the displayed
 * map set the Context's operation kind before calling the service, and the path and buffer ones
 * also turn on auto-adjust. Pixel input is turned into map coordinates using the Context's map and
 * image extents. Service failures go to the exception handler, and if that returns normally the
 * method returns null.
 */
package app.facade;

import com.galnovan.Analyse;
import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.OperKind;
import com.galnovan.service.AnalyseService;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.BufferArg;
import com.galnovan.vo.Coord;
import com.galnovan.vo.PassageInfo;
import com.galnovan.vo.ShortPath;

import java.util.ArrayList;

/**
 * 分析实现类。
 */
public class AnalyseImpl implements Analyse {

	/**
	 * Shared session state, read for the app name, map info and extents, and written with the
	 * operation kind of each analysis.
	 */
	private Context context;

	private AnalyseService analyseService;

	private GisFactory exceptionHandler;

	public AnalyseImpl(Context context, AnalyseService analyseService,
			GisFactory exceptionHandler) {
		this.context = context;
		this.analyseService = analyseService;
		this.exceptionHandler = exceptionHandler;
	}

	public ShortPath[] shortCut(short[] startXs, short[] startYs)
			throws JGISException {
		// Each X needs a matching Y, so arrays of unequal length are rejected before any Context
		// state changes.
		if (startXs == null || startYs == null || startXs.length != startYs.length)
		{
			throw new JGISException("参数错误!");
		}

		context.setOperKind(OperKind.PATH);
		context.setAutoAdjust(true);

		Coord[] coords = ImageCoordinates.pixelsToCoords(startXs, startYs,
				context.getMapExt(), context.getImageExt()); // 转换坐标

		String appName = context.getAppName();
		String mapName = (context.getMapInfo()).getName();
		ShortPath[] paths = null;
		try {
			paths = analyseService.shortCut(appName, mapName, coords);
		} catch (JGISException e) {
			// Only this method also prints the stack trace before passing the error on.
			e.printStackTrace();
			exceptionHandler.handleException(e);
		}

		return paths;
	}

	/**
	 * Takes the map name and map coordinates from the caller rather than the Context, and leaves
	 * the operation kind untouched.
	 */
	public PassageInfo getPassageInfo(String mapName, Coord start, Coord end)
			throws JGISException {

		if (mapName == null || start == null || end == null) {
			throw new JGISException("参数错误!");
		}
		Coord[] coords = new Coord[2];
		coords[0] = new Coord(start.getX(), start.getY());
		coords[1] = new Coord(end.getX(), end.getY());
		ShortPath[] paths = null;
		try {
			paths = analyseService.shortCut(context.getAppName(), mapName,
					coords);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		// Only the first path is used; a null or empty result, including one left null after a
		// handled error, yields null.
		if (paths == null || paths.length <= 0)
			return null;
		return new PassageInfo(paths[0].getStartName(),paths[0].getEndName(), paths[0].getArcNames());
	}

	public Coord[][] bufferCreate(ArrayList targetFeatures,
			BufferArg bufferArg) throws JGISException {
		if (targetFeatures == null || targetFeatures.size() == 0) {
			throw new JGISException("请先选择要生成缓冲区的地物!");
		} else if (bufferArg == null) {
			throw new JGISException("缓冲区分析参数不能为空!");
		} else if (bufferArg.getInsertPointNum() < 2) {
			throw new JGISException("缓冲区对半圆的拟合点数不能小于2!");
		}

		context.setOperKind(OperKind.BUFFER);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = (context.getMapInfo()).getName();
		Coord[][] bufferRegions = null;
		try {
			bufferRegions = analyseService.bufferCreate(appName, mapName,
					targetFeatures, bufferArg);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		return bufferRegions;
	}

	public ArrayList bufferAnalyse(Coord[][] bufferRegions,
			ArrayList classInfos) throws JGISException {
		if (bufferRegions == null) {
			throw new JGISException("缓冲区数据为空，请先生成缓冲区!");
		} else if (classInfos == null || classInfos.size() == 0) {
			throw new JGISException("地物分类信息为空货未选择地物分类!");
		}

		// Sets only the operation kind; unlike shortCut and bufferCreate, auto-adjust is left as
		// it is.
		context.setOperKind(OperKind.CUSTOM_OBJ_NAMES);

		String appName = context.getAppName();
		String mapName = (context.getMapInfo()).getName();
		ArrayList featureList = null;
		try {
			featureList = analyseService.bufferAnalyse(appName, mapName,
					bufferRegions, classInfos);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}

		return featureList;
	}

}
