package com.raltelio.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * Base of the custom system messages (follow, group apply/join/pass/quit, removal): the fields they
 * all carry. Each subclass encodes and decodes its own JSON and Parcel forms.
 */
public abstract class CustomSystemMessage extends MessageContent {

	/**
	 * 操作
	 */
	protected String operation;

	/**
	 * 来源用户的id
	 */
	protected String sourceUserId;

	/**
	 * 目标用户的id
	 */
	protected String targetUserId;

	/**
	 * 消息文字
	 */
	protected String message;

	protected String extra;

	protected CustomSystemMessage() {
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public void setSourceUserId(String sourceUserId) {
		this.sourceUserId = sourceUserId;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * The message text, which the IM kit's lists show for the conversation.
	 */
	@Override
	public String toString() {
		return message;
	}
}
