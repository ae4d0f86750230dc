/*
 * Intercepts JMX operations on a JBoss MBean. An operation named invoke is treated as a carrier
 * for a JBoss invocation, and its method and arguments are applied by reflection to the resource
 * of the invocation's invoker. Every other operation, and one with a null name, passes on to the
 * next interceptor in the chain.
 */
package com.galnovan.server.jmx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jboss.logging.Logger;
import org.jboss.mx.interceptor.AbstractInterceptor;
import org.jboss.mx.server.Invocation;
import org.jboss.mx.server.MBeanInvoker;

/**
 * 对jboss服务接口调用拦截器。
 * 拦截动态JMX调用并委托给实际对象执行
 */
public class MBeanInvokeInterceptor extends AbstractInterceptor {

	private static Logger logger = Logger.getLogger(MBeanInvokeInterceptor.class);

	private MBeanInvoker invoker = null;

	/**
	 * 构造函数
	 * 
	 * @param invoker
	 */
	public MBeanInvokeInterceptor(MBeanInvoker invoker) {
		this.invoker = invoker;
	}

	/**
	 * @see org.jboss.mx.interceptor.Interceptor#invoke(org.jboss.mx.server.Invocation)
	 */
	@Override
	public Object invoke(Invocation invocation) throws Throwable {

		String methodName = invocation.getName();

		if (methodName != null && methodName.equals("invoke")) {
			// The first argument of the invoke operation must be an
			// org.jboss.invocation.Invocation; any other type makes this cast throw
			// ClassCastException.
			org.jboss.invocation.Invocation jbossInvocation = (org.jboss.invocation.Invocation) invocation
					.getArgs()[0];
			Method method = jbossInvocation.getMethod();
			Object[] args = jbossInvocation.getArguments();
			Object resource = invocation.getInvoker().getResource();
			try {
				return method.invoke(resource, args);
			} catch (InvocationTargetException e) {
				// Rethrows the target method's own exception, so callers never see the reflective
				// InvocationTargetException wrapper.
				throw e.getCause();
			}
		} else {
			return invocation.nextInterceptor().invoke(invocation);
		}

	}

}
