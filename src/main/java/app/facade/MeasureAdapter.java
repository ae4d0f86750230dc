/*
 * Measures lines, circles, rectangles and polygons drawn in image pixels, plus a map feature.
 * Pixel input is first mapped to map coordinates with ImageCoordinates, using the Context's
 * current map extent and image extent, then measured by a local MeasureImpl; measureRegion instead
 * sends the feature with the Context's map name to MeasureService. Bad arguments throw
 * JGISException directly, while measurement failures go to the GisFactory's handleException and
 * yield 0 if that returns.
 */
package app.facade;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.JGISException;
import com.galnovan.Measure;
import com.galnovan.service.MeasureService;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.Coord;
import com.galnovan.vo.Feature;
import com.galnovan.vo.MapExtent;

/**
 * 客户端构件核心量算类，主要实现空间量算的功能接口
 *
 */
public class MeasureAdapter implements Measure {
	
	private Context 	context=null; //上下文环境	
	private GisFactory errorHandler = null;
	private MeasureService measureService = null;
	/**
	 * Created once in the constructor and reused for every pixel-based measurement.
	 */
	private MeasureImpl calculator = null;
	
	public MeasureAdapter(Context context,MeasureService measureService,GisFactory errorHandler){
		this.context=context;
		this.measureService = measureService;
		calculator = new MeasureImpl();
		this.errorHandler = errorHandler;
	}
	public float measureLine(short[] xCoords, short[] yCoords)
			throws JGISException {		
		// Arrays must be non-null and of equal length, so x {10,20} with y {5} is rejected; two
		// empty arrays still pass this check.
		if (xCoords!=null && yCoords !=null && xCoords.length == yCoords.length)
		{
          Coord[] coords=ImageCoordinates.pixelsToCoords(xCoords, yCoords, context.getMapExt(),context.getImageExt() );
          float result = 0;
          try {
	    	  result = calculator.measureLine(coords);
	      } catch (JGISException e) {
	    	  this.errorHandler.handleException(e);
	      }
          return result;
		}else
          throw new JGISException ("参数错误!");
	}

	public float measureCircle  (short originX, short originY, short radiusX) throws
	JGISException{
		// Only a positive pixel radius is accepted; 0 or a negative value throws before any
		// conversion.
		if (radiusX<=0){
			throw new JGISException("参数错误!");
		}		
		//坐标转换
		Coord coord=ImageCoordinates.pixelToCoord(originX, originY, context.getMapExt(),context.getImageExt());
		// The radius is converted on its own, separately from the centre, by pixelsToDegrees with
		// the same two extents.
		double radius=ImageCoordinates.pixelsToDegrees(radiusX,context.getMapExt(),context.getImageExt());
		float result = 0;
		try{
          result = calculator.measureCircle(coord, radius);
		} catch (JGISException e) {
			this.errorHandler.handleException(e);
		}
		return result;
	}
	
	public float measureRect(short x1, short x2, short y1, short y2)
		throws JGISException {		
		// Corners must be ordered, x2 >= x1 and y2 >= y1; equal values, giving a zero-width or
		// zero-height rectangle, are allowed, while x1=30 with x2=10 throws.
		if (x2 >=x1 && y2 >=y1 ){
			MapExtent extent = ImageCoordinates.pixelRectToExtent(x1,x2,y1,y2,context.getMapExt(),context.getImageExt());
			float result = 0;
			try{
				result = calculator.measureRect(extent);
			} catch (JGISException e) {
				this.errorHandler.handleException(e);
			}
			return result;		
		}else 
			throw new JGISException("参数错误!");
	}

	public float measurePolygon(short[] xCoords, short[] yCoords)
			throws JGISException {
		if (xCoords!=null && yCoords !=null && xCoords.length == yCoords.length)
		{
          Coord[] coords=ImageCoordinates.pixelsToCoords(xCoords, yCoords, context.getMapExt(),context.getImageExt() );
          float result = 0 ;
          try {
        	  result = calculator.measurePolygon(coords);
	      }catch (JGISException e) {
	    	  this.errorHandler.handleException(e);
	      }
          return result;
		}else
          throw new JGISException ("参数错误!");
 
	}
	public float measureRegion(Feature region) throws JGISException {
		if (region==null)
			throw new JGISException("参数错误!");
        // No pixel conversion here; the feature is measured remotely against the map name read
        // from the Context on each call.
        String mapName=context.getMapName();
        float result = 0;
           try {
			 result = measureService.measureRegion(mapName, region);
		  }catch (JGISException e) {
			this.errorHandler.handleException(e);
		  }
           return result;
	}

}
