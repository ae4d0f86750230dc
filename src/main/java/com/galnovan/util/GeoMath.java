/*
 * Geometry helpers for longitude/latitude points in degrees, reading Coord.getX as longitude and
 * getY as latitude. The ellipsoidal formula in geodesicDistance underlies the distance,
 * polyline-length and polygon-area methods. planarDistance, euclideanDistance and azimuthAngle
 * work directly on the raw degree values. Polygon area combines geodesic side lengths in km with
 * angles taken from those planar coordinates. Only getCoverageArea needs an instance.
 */
package com.galnovan.util;

import com.galnovan.vo.Coord;

import java.util.ArrayList;

public class GeoMath {    
		/**
		 * Tolerance azimuthAngle uses to treat a coordinate difference as zero.
		 */
		public static final double EPSILON = 1e-16;
		public static final double PI = Math.PI;
  		/**
  		 * Used only by the coverage-area conversion; geodesicDistance uses its own semi-major axis
  		 * in metres.
  		 */
  		public final static double EARTH_RADIUS_KM = 6378.137;

	
	/**
	 * Assuming this coord is the center of a circle
	 * to estimate the AREA covered by the circle.
	 */
	public float getCoverageArea(Coord coord, double lati_deg){
		// Example: a 1-degree radius at the equator gives about 111.32 km, so the area is about
		// 38,930 km².
		double km = toKmAtLatitude(coord, lati_deg);
		return (float)(PI * km * km);
	}
	
	/*
	 * Assuming this coord is a circle's center,what is the linear(kilometers) radius.
	 */
	private double toKmAtLatitude(Coord coord, double lati_deg)
    {
        double lati_rad = coord.getY() * PI / 180;
		// A latitude within the threshold of the equator, north or south, is treated as the
		// equator.
		if (Math.abs(lati_rad) < 1.0E-006D)
			lati_rad = 0.0D;
		
		// Arc length of lati_deg degrees along the parallel at coord's latitude, with the radius
		// shrunk by cos(latitude). At 60° the 1-degree example drops to about 55.66 km.
		return lati_deg * PI / 180 * (EARTH_RADIUS_KM * Math.cos(lati_rad));
	}
	
	
/**
 * 计算两个点在椭球面上的距离 
 * @param a1 经度1
 * @param b1 纬度1
 * @param a2 经度2
 * @param b2 纬度2
 * @return 距离（km）
 */
	public static double geodesicDistance(double a1,double b1,double a2,double b2)
	{
		// Points closer than 1e-6 degrees combined return 0. Without this, RHL_EF below would be 0
		// and X_EF would divide by it.
		if((a1-a2)*(a1-a2)+(b1-b2)*(b1-b2)<1.0E-012D)
			return 0.0;
			
        //椭球体长轴（米）
        double L = 6378137; 
        //椭球扁率
        double AE  = 0.003352813;

        //平均纬度（Rad）
        double DR_AS=(b1+b2)/2 / 57.2957795131;
        //纬度差之半（Rad）
        double DHL_EF=(b1-b2)/2 / 57.2957795131;
        //经度差之半（Rad）
        double D_EF=(a1-a2)/2 / 57.2957795131;

        //求平方
        double DDR_AS1=Math.pow(Math.sin(DR_AS),2);
        // Squared sines and cosines of the mean latitude, the half latitude difference and the
        // half longitude difference feed the two sums below.
        double DR_AS2=Math.pow(Math.cos(DR_AS),2); 
        double DHL_EF1=Math.pow(Math.sin(DHL_EF),2);
        double DDHL_EF=Math.pow(Math.cos(DHL_EF),2);
        double D_EF1=Math.pow(Math.sin(D_EF),2);
        double D_EF2=Math.pow(Math.cos(D_EF),2);

        // S and C of the formula: S is the squared sine of half the central angle on the sphere
        // and C the squared cosine, so S + C = 1.
        double SSDH_EFCC=DHL_EF1*D_EF2+DR_AS2*D_EF1;
        double SDRDH_EFCC=DDHL_EF*D_EF2+DDR_AS1*D_EF1;

        //大地线所对的角距（Rad）
        double RHL_EF=Math.atan(Math.sqrt(SSDH_EFCC/SDRDH_EFCC));
        // RHL_EF is half the central angle, which is why the length below doubles it.
        double X_EF=Math.sqrt(SSDH_EFCC*SDRDH_EFCC)/RHL_EF;
        //大地线长（米），带扁率修正
        double DPSI=2*L*RHL_EF*(1+AE*((3*X_EF-1)/(2*SDRDH_EFCC)*DDR_AS1*DDHL_EF-(3*X_EF+1)/(2*SSDH_EFCC)*DR_AS2*DHL_EF1));
        // Converted from metres to km to match the documented return unit.
        DPSI=DPSI/1000;

        return DPSI;
	}
//-----------------------------------------------------------------------
    /** 计算两点的距离 距离单位:KM。	
	 */
	public static double distanceBetween(Coord a, Coord b){
		// x is passed as longitude and y as latitude.
		return geodesicDistance(a.getX(), a.getY(), b.getX(), b.getY());
	}
	
//-----------------------------------------------------------------------
/**
 * 计算折线的长度
 * @param vecpt 点集
 * @return　长度
 */
	public static double polylineLength(ArrayList vecpt)
	{
		int n = vecpt.size();
		if(n < 2)
			return 0.0;
		
		// Sums the geodesic length of each consecutive segment. Every element must be a Coord, or
		// the cast throws ClassCastException.
		double d = 0.0D;
		Coord p1 = (Coord)vecpt.get(0);
		for(int i = 1; i < n; i++)
		{
			Coord p2 = (Coord)vecpt.get(i);
			d += geodesicDistance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
			p1 = p2;
		}

		return d;
	}
/**
 * Same as polylineLength over the first n array entries. Entries past n are ignored, and an n
 * larger than the array throws ArrayIndexOutOfBoundsException.
 */
public static double coordsPolylineLength(Coord[] vecpt, int n)
	{
		if(n < 2)
			return 0.0D;
		
		double d = 0.0D;
		Coord p1 = vecpt[0];
		for(int i = 1; i < n; i++)
		{
			Coord p2 = vecpt[i];
			d += geodesicDistance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
			p1 = p2;
		}

		return d;
	}
//-----------------------------------------------------------------------
	/**
	  * 已知两点的经纬度，求平面距离
	*/
	public static double planarDistance(double longtitude1, double latitude1, double longtitude2, double latitude2) {
		// Result is in degree units, not km, and ignores that a degree of longitude shrinks with
		// latitude.
		return Math.sqrt( (longtitude1 - longtitude2) * (longtitude1 - longtitude2) + (latitude1 - latitude2) * (latitude1 - latitude2));
	}
//-----------------------------------------------------------------------
	/**
	 * 求坐标平面中二点间的距离	
	 */
	public static double euclideanDistance(Coord a, Coord b){	
		// Same formula as planarDistance, applied to Coord values.
		return Math.sqrt((a.getX()-b.getX())*(a.getX()-b.getX())+
	                    (a.getY()-b.getY())*(a.getY()-b.getY()));
	}

//-----------------------------------------------------------------------
/**
 * 已知二点求从a到b的方位角（以x轴正方向为0度，逆时针为360度）
 * @param a 起始点
 * @param b 终点
 * return 角度（弧度）
 */
	public static double azimuthAngle(Coord a, Coord b){
		// Results lie in [0, 2π), and coincident points return 0. Example: a=(0,0), b=(1,-1) gives
		// tg = -1 in the fourth quadrant, so 2π - π/4 = 7π/4.
		if (Math.abs(a.getX() - b.getX()) < EPSILON && (Math.abs(a.getY() - b.getY())) < EPSILON) 
			return 0;
		else 
		if (Math.abs(a.getY() - b.getY()) < EPSILON) 
		{
			if (a.getX() < b.getX()) 
				return 0.0D;       //0度
			else 
				return PI; //180度 
		} 
		else 
		if (Math.abs(a.getX() - b.getX()) < EPSILON) 
		{
			if (a.getY() < b.getY()) 
				return PI/2; //90度
			else 
				return 3.0 * PI/2;//270度
		}

		//如果这二条直线不平行于二个坐标轴
		//计算直线的斜率
		double tg = (b.getY() - a.getY()) / (b.getX() - a.getX());
		//如果在第一象限
		if ((b.getY() > a.getY()) && (b.getX() > a.getX())) 
			return Math.atan(tg);
		else 
		//如果在第二象限
		if ((b.getY() > a.getY()) && (b.getX() < a.getX())) 
	    	return (PI + Math.atan(tg));
		else 
		//如果在第三象限
		if ((b.getY() < a.getY()) && (b.getX() < a.getX())) 
			return (PI + Math.atan(tg));
		else 
		//如果在第四象限
		if ((b.getY() < a.getY()) && (b.getX() > a.getX())) 
			return (2 * PI + Math.atan(tg));
		else 
			return 0;

	}
//-----------------------------------------------------------------------
	/**
	 * @param vecpt 坐标点集　　
	 * @return 多边形的面积 KM*KM
	 */
	public static double polygonArea(ArrayList vecpt){
		//以第一个点为基点把多边形分成三角形，
		//每个三角形面积为 0.5*两边长*sin(夹角)，累加后取绝对值
		int cnt = vecpt.size();
		//点个数必须大于等于３
		if (cnt < 3) 
			return 0.0;
			
		// The sum stays signed: a triangle whose third point lies clockwise of its second gets a
		// negative sine, so the fan from the first point handles concave shapes and either vertex
		// order before the final absolute value.
		double d = 0;
		Coord pt1 = (Coord)vecpt.get(0);
		for(int i = 2; i < cnt; i++)
		{
			Coord pt2 = (Coord)vecpt.get(i - 1);
			Coord pt3 = (Coord)vecpt.get(i);
			double d1 = azimuthAngle(pt1, pt2);
			double d2 = azimuthAngle(pt1, pt3);
			
			// Example: for the square (0,0),(1,0),(1,1),(0,1), the first triangle has angles 0 and
			// π/4 and sides of about 111.3 km and 157 km, adding about 6,200 km².
			d += 0.5D * distanceBetween(pt1, pt2) * distanceBetween(pt1, pt3) * Math.sin(d2 - d1);
		}
		
		return d < 0.0 ? -d : d;
	}
	
	/**
	 * Same fan computation as polygonArea over the first cnt entries, with vecpt[0] as the base of
	 * every triangle.
	 */
	public static double coordsPolygonArea(Coord[] vecpt, int cnt){
		//以第一个点为基点把多边形分成三角形，
		//每个三角形面积为 0.5*两边长*sin(夹角)，累加后取绝对值
		//点个数必须大于等于３
		if (cnt < 3) 
			return 0.0;
			
		double d = 0;
		for(int i = 2; i < cnt; i++)
		{
			Coord pt2 = vecpt[i - 1];
			Coord pt3 = vecpt[i];
			double d1 = azimuthAngle(vecpt[0], pt2);
			double d2 = azimuthAngle(vecpt[0], pt3);
			d += 0.5D * distanceBetween(vecpt[0], pt2) * distanceBetween(vecpt[0], pt3) * Math.sin(d2 - d1);
		}
		
		return d < 0.0 ? -d : d;
	}
}
