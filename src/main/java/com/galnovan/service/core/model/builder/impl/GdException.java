package com.galnovan.service.core.model.builder.impl;

/**
 * Checked exception with an optional detail message.
 */
public class GdException extends Exception {

	/**
	 * Constructs a new GdException with <code>null</code>
	 * as its detail message.
	 */
	public GdException() {
		super();
	}

	/**
	 * Constructs a new GdException with the specified detail message.
	 *
	 * @param   message the detail message. The detail message is saved for
	 *          later retrieval by the {@link #getMessage()} method.
	 */
	public GdException(String message) {
		super(message);
	}
}
