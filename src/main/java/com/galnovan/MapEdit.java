package com.galnovan;

import com.galnovan.vo.Feature;

/**
 * <p>Title: 地图编辑接口</p>
 *
 */
public interface MapEdit {
    
    /**
     * 添加要素
     * @param feature Feature
     * @return Feature
     * @throws JGISException
     */
    public Feature addFeature(Feature feature) throws JGISException;
    
    /**
     * 更新要素
     * @param feature Feature
     * @throws JGISException
     */
    public void updateFeature(Feature feature) throws JGISException;
    
    /**
     * 删除要素
     * @param feature Feature
     * @throws JGISException
     */
    public void deleteFeature(Feature feature) throws JGISException;
    
    /**
     * 保存地图
     * @throws JGISException
     */
    public void saveMap() throws JGISException;
}
