package com.galnovan.util;

import com.galnovan.vo.Coord;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.MapExtent;

/** Class containing static functions to convert between ImageCoordinates
  * and lat/long coordinates
  */
public class ImageCoordinates {
    
    /** Convert the lat/long coordinates of a pixel from an image,
     * given the coordinates of the image's upper-left and lower-right corners.
     *
     * @param xPixel The x coordinate of the pixel, with (0,0) being upper-left.
     * @param yPixel The y coordinate of the pixel, with (0,0) being upper-left.
     * @param mapExtent the MapExtent.
     * @param imageExtent the ImageExtent
     */
    public static Coord pixelToCoord(short xPixel,short yPixel,MapExtent mapExtent,ImageExtent imageExtent){
	// A pixel's x is scaled by map units per pixel from the west edge; y is counted from the
	// bottom because image rows grow downward. With width 10 over 100 px, x=50 gives west+5.
	double lon = mapExtent.getWidth()/imageExtent.getWidth() * xPixel + mapExtent.getWest();
	double lat = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight() - yPixel) + mapExtent.getSouth();
	return new Coord((float)lon, (float)lat);
    }                                                                     

    /** Convert the coordinates of a point into the pixel coordinates in some map image.
     */
    public static int[] coordToPixel(double lon,double lat,MapExtent mapExtent,ImageExtent imageExtent){
	int[] pixel = new int[2];
	// Inverse of pixelToCoord, truncating toward zero; points outside the map yield negative or
	// over-size pixels with no clamping.
	pixel[0] = (int)((lon - mapExtent.getWest()) * imageExtent.getWidth() / mapExtent.getWidth());
	// Rows are counted from the top, so north maps to row 0 and south to the image height.
	pixel[1] = (int)(imageExtent.getHeight() - (lat - mapExtent.getSouth()) * imageExtent.getHeight() / mapExtent.getHeight());
	return pixel;
    }

    /** Convert an array of pixels into corresponding Lat/long coordinates.
     * @param xPixels The x coordinates of each pixel, with (0,0) being upper-left.
     * @param yPixels The y coordinates of each pixel, with (0,0) being upper-left.
     * @param mapExtent the MapExtent.
     * @param imageExtent the ImageExtent
     * @return An array of Coord objects containing the lat/long
     * coordinates of each pixel, or null if the arrays are not the same length.
     */
    public static Coord[] pixelsToCoords(short[] xPixels, short[] yPixels,MapExtent mapExtent,ImageExtent imageExtent){
	// Mismatched lengths return null rather than throwing.
	if(xPixels.length != yPixels.length) return null;
	int length = xPixels.length;
	Coord[] coords = new Coord[length];
	for(int i=0; i<length; i++){
	    coords[i] = pixelToCoord(xPixels[i], yPixels[i],mapExtent,imageExtent);
	}
	return coords;
    }

   /** Convert the pixel size to longitude coordinates.
    * @param pixels The pixel size to be converted
    * @param mapExtent the MapExtent.
    * @param imageExtent the ImageExtent
    */
    public static double pixelsToDegrees(int pixels,MapExtent mapExtent,ImageExtent imageExtent){
	// Only the horizontal scale is used, so the answer is in longitude units only.
	return (mapExtent.getEast() - mapExtent.getWest()) * pixels / imageExtent.getWidth();
    }

   /** Given a pixel rectangle, determine the extent THE rectangle represents.
    * @param left The left bound of the pixel rectangle.
    * @param right The right bound of the pixel rectangle.
    * @param top The top bound of the pixel rectangle.
    * @param bottom The bottom bound of the pixel rectangle.
    * @param mapExtent the MapExtent.
    * @param imageExtent the ImageExtent
    */
    public static MapExtent pixelRectToExtent(short left,short right,short top,short bottom,MapExtent mapExtent,ImageExtent imageExtent){
	// Top and bottom are flipped into south and north, so top gives north and bottom gives south.
	double west = mapExtent.getWidth()/imageExtent.getWidth() * left + mapExtent.getWest();
	double south = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight() - bottom) + mapExtent.getSouth();
	double east = mapExtent.getWidth()/imageExtent.getWidth() * right + mapExtent.getWest();
	double north = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight() - top) + mapExtent.getSouth();

	return new MapExtent(west,south,east,north);
  }

   /** Change a map extent which isn't the same aspect ratio as its image 
    * into one that is, by enlarging it about its center.
    * @param mapExtent the MapExtent.
    * @param imageExtent the ImageExtent
    */
    public static MapExtent fitExtentToAspect(MapExtent mapExtent,ImageExtent imageExtent) { 

	// Cast before dividing so integer extents keep a fractional ratio.
	double imageAspect = (double) imageExtent.getWidth()/imageExtent.getHeight();
	double mapAspect = mapExtent.getWidth()/mapExtent.getHeight();
	double west = mapExtent.getWest();
	double east = mapExtent.getEast();
	double south = mapExtent.getSouth();
	double north = mapExtent.getNorth();

	// When the map is wider than the image, north and south are recomputed about the center while
	// west and east stay.
	if( mapAspect > imageAspect ) {
	    //TODO: check all of these methods of changing rect size
	    double width = mapExtent.getWidth() / imageAspect;
	    north = (mapExtent.getNorth() + mapExtent.getSouth() + width) / 2;
	    south = (mapExtent.getNorth() + mapExtent.getSouth() - width) / 2;
	} else if( mapAspect < imageAspect ) {
	    // When the map is narrower, west and east are recomputed about the center while north and
	    // south stay.
	    double height = mapExtent.getHeight() * imageAspect;
	    west = (mapExtent.getWest() + mapExtent.getEast() - height) / 2;
	    east = (mapExtent.getWest() + mapExtent.getEast() + height) / 2;
	}
	return new MapExtent(west,south,east,north); 
    }
    
    /** Convert the pixel of some image coordinates into the lat/long coordinates,
     * keeping the result at the border of the clip extent.
     * @param xPixel The x coordinate of the pixel, with (0,0) being upper-left.
     * @param yPixel The y coordinate of the pixel, with (0,0) being upper-left.
     * @param mapExtent the MapExtent.
     * @param clipExtent the MapExtent to clip to.
     * @param imageExtent the ImageExtent
     */ 
   public static Coord pixelToCoordClipped(short xPixel,short yPixel,MapExtent mapExtent,MapExtent clipExtent,ImageExtent imageExtent){
       // -99999 marks an axis not yet set by clipping; a real coordinate of exactly -99999 would
       // be treated as unset too.
       double lon = -99999, lat = -99999;
    
       // A pixel left of the clip's west edge is pinned to that edge plus one pixel of map width.
       if(mapExtent.getWest()<clipExtent.getWest()&&
          xPixel<(clipExtent.getWest()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth()){
	  lon = clipExtent.getWest()+mapExtent.getWidth()/imageExtent.getWidth();
       } else if (mapExtent.getEast()>clipExtent.getEast()&&
	  xPixel>(clipExtent.getEast()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth()){
	  // A pixel right of the clip's east edge gets the east edge minus one pixel's width.
	  lon = clipExtent.getEast()-mapExtent.getWidth()/imageExtent.getWidth();
        }

       // Pixel y grows downward, so south is the larger-y side.
       if(mapExtent.getSouth()<clipExtent.getSouth()&&
          yPixel>(mapExtent.getNorth()-clipExtent.getSouth())*imageExtent.getHeight()/mapExtent.getHeight()){
	  lat = clipExtent.getSouth()+mapExtent.getHeight()/imageExtent.getHeight();
       } else if(mapExtent.getNorth()>clipExtent.getNorth()&&
          yPixel<(mapExtent.getNorth()-clipExtent.getNorth())*imageExtent.getHeight()/mapExtent.getHeight()){
	  lat = clipExtent.getNorth()-mapExtent.getHeight()/imageExtent.getHeight();
        }
        // Axes not clipped above use the plain pixelToCoord formula.
        if (lon == -99999){
          lon = mapExtent.getWidth()/imageExtent.getWidth() * xPixel + mapExtent.getWest();
        }
        if (lat == -99999){
          lat = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight()-yPixel) + mapExtent.getSouth();
        } 
      
	return new Coord((float)lon, (float)lat);
 }

   /** Given a pixel rectangle, determine the extent THE rectangle clipped represents.
    * @param left The left bound of the pixel rectangle.
    * @param right The right bound of the pixel rectangle.
    * @param top The top bound of the pixel rectangle.
    * @param bottom The bottom bound of the pixel rectangle.
    * @param mapExtent the MapExtent of the right map.
    * @param clipExtent the MapExtent of the left map.
    * @param imageExtent the ImageExtent
    */
    public static MapExtent clipPixelRectToExtent(int left,int right, int top, int bottom,MapExtent mapExtent,MapExtent clipExtent,ImageExtent imageExtent){
	// Pixel bounds outside the clip region are moved onto its edges first, then converted like
	// pixelRectToExtent.
	double west,east,north,south;
    
	if(mapExtent.getWest()<clipExtent.getWest()&&
          left<(clipExtent.getWest()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth()){
	  // Truncated to an int, so the clipped edge may lie up to a pixel inside the true clip
	  // boundary.
	  left = (int)((clipExtent.getWest()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth()); 
       } 
        if (mapExtent.getEast()>clipExtent.getEast()&&
	  right>(clipExtent.getEast()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth()){
	  right = (int)((clipExtent.getEast()-mapExtent.getWest())*imageExtent.getWidth()/mapExtent.getWidth());
        }

       if(mapExtent.getSouth()<clipExtent.getSouth()&&
          bottom>(mapExtent.getNorth()-clipExtent.getSouth())*imageExtent.getHeight()/mapExtent.getHeight()){
	  bottom = (int)((mapExtent.getNorth()-clipExtent.getSouth())*imageExtent.getHeight()/mapExtent.getHeight());
        } 
        if(mapExtent.getNorth()>clipExtent.getNorth()&&
          top<(mapExtent.getNorth()-clipExtent.getNorth())*imageExtent.getHeight()/mapExtent.getHeight()){
	  top = (int)((mapExtent.getNorth()-clipExtent.getNorth())*imageExtent.getHeight()/mapExtent.getHeight());
        }

	west = mapExtent.getWidth()/imageExtent.getWidth() * left + mapExtent.getWest();
	south = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight() - bottom) + mapExtent.getSouth();
	east = mapExtent.getWidth()/imageExtent.getWidth() * right + mapExtent.getWest();
	north = mapExtent.getHeight()/imageExtent.getHeight() * (imageExtent.getHeight() - top) + mapExtent.getSouth();

	return new MapExtent(west,south,east,north);
       
    }
    
    /** 与指定的MapExtent框架比较,得到一个交集的区域
     */
    public static MapExtent intersectExtent(MapExtent mapExtent, MapExtent clientMapExtent){
    	// Works on a copy; the result is not checked for non-empty, so disjoint extents give west
    	// > east or south > north.
    	MapExtent intersectMapExtent = new MapExtent(mapExtent);
    	
    	if(intersectMapExtent.getSouth() < clientMapExtent.getSouth())
    		intersectMapExtent.setSouth(clientMapExtent.getSouth());

		if(intersectMapExtent.getNorth() > clientMapExtent.getNorth())
			intersectMapExtent.setNorth(clientMapExtent.getNorth());
			
    	if(intersectMapExtent.getEast() > clientMapExtent.getEast())
			intersectMapExtent.setEast(clientMapExtent.getEast());
		   
    	if(intersectMapExtent.getWest() < clientMapExtent.getWest())
    		intersectMapExtent.setWest(clientMapExtent.getWest());

		return intersectMapExtent;
	}
	
	 /** 与指定的MapExtent框架比较,得到一个平移后不超过边框的区域
     */
    public static MapExtent shiftExtentInside(MapExtent mapExtent, MapExtent clientMapExtent){
    	// Each axis is shifted, not cropped, to lie inside clientMapExtent, keeping its span where
    	// it fits. West 0..10 in client 5..20 becomes 5..15.
    	MapExtent shiftedMapExtent = new MapExtent();
    	double temp;
    	// Sticks out only on the low side: shift up by the overhang, capping at the client's far
    	// edge.
    	if(mapExtent.getWest()<clientMapExtent.getWest() && mapExtent.getEast()<clientMapExtent.getEast())
    	{
    		temp = clientMapExtent.getWest()-mapExtent.getWest();
    		shiftedMapExtent.setWest(clientMapExtent.getWest());
    		if((mapExtent.getEast()+temp)<clientMapExtent.getEast())
    			shiftedMapExtent.setEast(mapExtent.getEast()+temp);
    		else
    			shiftedMapExtent.setEast(clientMapExtent.getEast());
		} 
		else if(mapExtent.getWest()>clientMapExtent.getWest() && mapExtent.getEast()>clientMapExtent.getEast())
		{
			temp = mapExtent.getEast()-clientMapExtent.getEast();
    		shiftedMapExtent.setEast(clientMapExtent.getEast());
			if((mapExtent.getWest()-temp)>clientMapExtent.getWest())
				shiftedMapExtent.setWest(mapExtent.getWest()-temp);
			else
				shiftedMapExtent.setWest(clientMapExtent.getWest());
		}
		else if(mapExtent.getWest()>=clientMapExtent.getWest() && mapExtent.getEast()<=clientMapExtent.getEast())
		{
			shiftedMapExtent.setEast(mapExtent.getEast());
			shiftedMapExtent.setWest(mapExtent.getWest());

		}
		else
		{
			shiftedMapExtent.setEast(clientMapExtent.getEast());
			shiftedMapExtent.setWest(clientMapExtent.getWest());
		}
		
		if(mapExtent.getSouth() < clientMapExtent.getSouth() && mapExtent.getNorth()<clientMapExtent.getNorth())
    	{
    		temp = clientMapExtent.getSouth()-mapExtent.getSouth();
    		shiftedMapExtent.setSouth(clientMapExtent.getSouth());
    		if((mapExtent.getNorth()+temp)<clientMapExtent.getNorth())
    			shiftedMapExtent.setNorth(mapExtent.getNorth()+temp);
    		else
    			shiftedMapExtent.setNorth(clientMapExtent.getNorth());
		} 
		else if(mapExtent.getSouth()>clientMapExtent.getSouth() && mapExtent.getNorth()>clientMapExtent.getNorth())
		{
			temp = mapExtent.getNorth()-clientMapExtent.getNorth();
    		shiftedMapExtent.setNorth(clientMapExtent.getNorth());
			if((mapExtent.getSouth()-temp)>clientMapExtent.getSouth())
				shiftedMapExtent.setSouth(mapExtent.getSouth()-temp);
			else
				shiftedMapExtent.setSouth(clientMapExtent.getSouth());
		}else if(mapExtent.getSouth()>=clientMapExtent.getSouth() && mapExtent.getNorth()<=clientMapExtent.getNorth())
		{
			shiftedMapExtent.setSouth(mapExtent.getSouth());
			shiftedMapExtent.setNorth(mapExtent.getNorth());

		}
		else
		{
			shiftedMapExtent.setSouth(clientMapExtent.getSouth());
			shiftedMapExtent.setNorth(clientMapExtent.getNorth());
		}
		return shiftedMapExtent;		
	}
}
