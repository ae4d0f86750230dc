package com.galnovan;

import com.galnovan.vo.BufferArg;
import com.galnovan.vo.Coord;
import com.galnovan.vo.ShortPath;

import java.util.ArrayList;

/**
 * 空间分析接口
 *
 */
public interface Analyse {

	/**
	 * 最短路径分析
	 *
	 * @param xs short[]  图像坐标,屏幕坐标x
	 * @param ys short[]  图像坐标,y
	 * @throws JGISException
	 * @return ShortPath[] 
	 */
	public ShortPath[] shortCut(short[] xs, short[] ys) throws JGISException;

	/**
	 * 做缓冲区分析
	 *
	 * @param features ArrayList
	 * @param parm BufferArg
	 * @throws JGISException
	 * @return Coord[][]
	 */
	public Coord[][] bufferCreate(ArrayList features,
								  BufferArg parm) throws JGISException;

	/**
	 * 做缓冲区分析
	 *
	 * @param buffer Coord[][]
	 * @param layers ArrayList
	 * @throws JGISException
	 * @return ArrayList
	 */
	public ArrayList bufferAnalyse(Coord[][] buffer,
						 ArrayList layers) throws JGISException;
}
