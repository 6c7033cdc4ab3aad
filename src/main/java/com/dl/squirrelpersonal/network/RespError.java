/*
 * Holds an error's message and code, both fixed at construction and read through the two getters.
 */
package com.dl.squirrelpersonal.network;

/**
 * An error reply or a failed request: a message for the user and a code.
 */
public class RespError {

	private String message;
	private int code;

	public RespError(String message, int code) {
		this.message = message;
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}
}
