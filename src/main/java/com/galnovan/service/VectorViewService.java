package com.galnovan.service;

/**
 * 基于矢量的地图显示接口。
 * 该接口提供基于该图层信息获取相关数据，并以矢量数据方式发送到客户端并保持到缓冲区，在此基础上根据客户端的控制，地图信息后反馈给服务器，以便服务器维持快速的客户端链接。
 */
public interface VectorViewService extends ViewService {

}
