package com.galnovan;

import com.galnovan.vo.Coord;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;

import java.util.ArrayList;

/**
 * 地图查询接口
 *
 */
public interface QueryMap {
    /**
     * 根据坐标找地图
     *
     * @param coord Coord
     * @throws JGISException
     * @return MapInfo
     */
    public MapInfo findMapByCoord(Coord coord) throws JGISException;

    /**
     * 根据坐标范围找地图
     *
     * @param mapExt MapExtent
     * @throws JGISException
     * @return MapInfo
     */
    public MapInfo findMapByExtent(MapExtent mapExt) throws JGISException;

    /**
     * 根据坐标查询一组地名
     *
     * @param coords Coord[]
     * @throws JGISException
     * @return String[]
     */
    public String[] getLocationDescs(Coord[] coords) throws JGISException;

    /**
     * 根据坐标按分类查询一组地名
     *
     * @param coords Coord[]
     * @param classIds ArrayList -- Integer
     * @throws JGISException
     * @return String[]
     */
    public String[] getLocationDescs(Coord[] coords,
                                     ArrayList classIds) throws JGISException;

    /**
     * 根据坐标查询地名
     *
     * @param coord Coord
     * @throws JGISException
     * @return String
     */
    public String getLocationDesc(Coord coord) throws JGISException;

    /**
     * 根据坐标按分类查询地名
     *
     * @param coord Coord
     * @param classIds ArrayList -- Integer
     * @throws JGISException
     * @return String
     */
    public String getLocationDesc(Coord coord,
                                  ArrayList classIds) throws JGISException;
}
