package com.galnovan.service;

/**
 * 验证服务接口。
 * 提供对用户的身份验证。
 */
public interface VerifyService {
	/**
	 * 用户验证的方法
	 */
	public boolean verify(String id,String path);
}
