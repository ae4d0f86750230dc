/*
 * Operation kinds as shared constant instances, each tagged with a distinct integer code from 0 to
 * 6. equals is not overridden, so compare with getValue() or by identity against these constants.
 * Context.reset, for example, tests getValue() against COORDS_CODE.
 */
package com.galnovan;

import java.io.Serializable;

/**
 * 数据操作则划分为操作对象的类型
 *
 */
public class OperKind implements Serializable {
	private int _value;

    public static final int NONE_CODE = 0;
    public static final int CUSTOM_OBJS_CODE = 1;
	public static final int FEATURES_CODE = 2;
	public static final int BUFFER_CODE = 3;
	public static final int PATH_CODE = 4;
	public static final int CUSTOM_OBJ_NAMES_CODE = 5;
	public static final int COORDS_CODE = 6;

	public static final OperKind NONE = new OperKind(NONE_CODE);
    public static final OperKind CUSTOM_OBJS = new OperKind(CUSTOM_OBJS_CODE);
    /** 要素集(空间查询)    */
	public static final OperKind FEATURES = new OperKind(FEATURES_CODE);
	public static final OperKind BUFFER = new OperKind(BUFFER_CODE);
	public static final OperKind PATH = new OperKind(PATH_CODE);
	public static final OperKind CUSTOM_OBJ_NAMES = new OperKind(CUSTOM_OBJ_NAMES_CODE);
	/** 经纬度坐标(定位/标注。。) */
	public static final OperKind COORDS = new OperKind(COORDS_CODE);

	protected OperKind() {
		super();

	}

	/**
	 * Protected, so only this package or subclasses can add kinds, and nothing checks that a code
	 * is unique.
	 */
	protected OperKind(int value) {
		super();

		_value = value;
	}

	public int getValue() {
		return _value;
	}

}
