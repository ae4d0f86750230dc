/*
 * Answers attribute and class queries for the current map by passing the application and map names
 * from the shared Context to a QueryDBService. getQueryClassInfos works from the Context alone,
 * keeping only classes that sit on a queryable layer. The other lookups validate their argument
 * first, and service failures go to the exception handler, after which the method returns null if
 * the handler returns normally.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.OperKind;
import com.galnovan.QueryDB;
import com.galnovan.service.QueryDBService;
import com.galnovan.vo.Attrib;
import com.galnovan.vo.ClassInfo;
import com.galnovan.vo.Feature;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.TableStruct;

import java.util.ArrayList;

/**
 * 空间属性数据库联系实现类。
 */
public class QueryDBImpl implements QueryDB {

	private Context context;

	private QueryDBService queryService;

	private GisFactory exceptionHandler;

	public QueryDBImpl(Context context, QueryDBService queryService,
			GisFactory exceptionHandler) {
		this.context = context;
		this.queryService = queryService;
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * There is no try block here, so a JGISException from the service reaches the caller directly.
	 */
	public ClassInfo[] getClassInfos() throws JGISException {

		return queryService.getClassInfos(context.getAppName(), context
				.getMapName());
	}

	public ClassInfo[] getQueryClassInfos() throws JGISException {
		ClassInfo[] classInfos = context.getClassInfos();
		LayerInfo[] layerInfos = context.getLayerInfos();
		ArrayList list = new ArrayList();
		for (int i = 0; i < classInfos.length; i++) {
			for (int j = 0; j < layerInfos.length; j++) {
				// A class belongs to a layer when its layer id plus the layer type's value equals
				// the layer's id; for example, layer id 3 with a type value of 100 matches layer
				// 103.
				if ((classInfos[i].getLayerId()
						+ layerInfos[j].getLayertype().getValue() == layerInfos[j]
						.getId())
						&& layerInfos[j].isQuery()) {
					// A class matching more than one queryable layer is added once per match.
					list.add(classInfos[i]);
				}
			}
		}
		// Copies the untyped list into a typed array; with no matches the result is an empty
		// array, not null.
		ClassInfo[] rt = new ClassInfo[list.size()];
		for (int i = 0; i < list.size(); i++) {
			rt[i] = (ClassInfo) list.get(i);
		}
		return rt;
	}

	public ArrayList dimSearch(String keyword) throws JGISException {
		if (keyword == null || keyword.length() == 0) {
			throw new JGISException("参数错误!");
		}
		// Keyword search marks the operation as a feature lookup and turns on auto-adjust; the
		// attribute and table lookups below leave the Context unchanged.
		context.setOperKind(OperKind.FEATURES);
		context.setAutoAdjust(true);

		String appName = context.getAppName();
		String mapName = context.getMapName();

		ArrayList featureList = null;
		try {
			featureList = queryService.dimSearch(appName, mapName, keyword);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return featureList;
	}

	public Attrib[][] getFeatureAttribs(Feature feature) throws JGISException {
		if (feature == null) {
			throw new JGISException("参数错误!");
		}
		String appName = context.getAppName();
		String mapName = context.getMapName();

		Attrib[][] fAttribs = null;
		try {
			fAttribs = queryService.getFeatureAttribs(appName, mapName, feature);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return fAttribs;
	}

	public TableStruct[] getTableStruct(short dbID) throws JGISException {
		// Zero is an accepted id; only negative ids are refused.
		if (dbID < 0) {
			throw new JGISException("参数错误!");
		}

		String appName = context.getAppName();
		String mapName = context.getMapName();
		TableStruct[] tables = null;
		try {
			tables = queryService.getTableStruct(appName, mapName, dbID);
		} catch (JGISException e) {
			exceptionHandler.handleException(e);
		}
		return tables;
	}


	public Attrib[][] getFeatureInfoBySQL(String SQL) throws JGISException{
        if (SQL == null || SQL.length() == 0) {
            throw new JGISException("参数错误!");
        }

        String appName = context.getAppName();

        Attrib[][] attributes = null;
        try {

            // The statement goes to the service with only the application name, so no map name is
            // passed.
            attributes = queryService.getFeatureInfoBySQL(appName, SQL);
        } catch (JGISException e) {

            exceptionHandler.handleException(e);
        }
        return attributes;

	}
}
