package com.quanora.model;

/**
 * 信息整合
 *
 */
public class SubmitEntity {

	/**
	 * 用户ID
	 */
	String UserId;
	
	/**
	 * 服务器ID
	 */
	String ServerId;
	
	/**
	 * 角色ID
	 */
	String ActorId;
	
	/**
	 * 角色名称
	 */
	String ActorName;

	/**
	 * Plain holder of user, server and actor ids. The package-private fields are reachable without
	 * the accessors inside com.quanora.model.
	 */
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getServerId() {
		return ServerId;
	}

	public void setServerId(String serverId) {
		ServerId = serverId;
	}

	public String getActorId() {
		return ActorId;
	}

	public void setActorId(String actorId) {
		ActorId = actorId;
	}

	public String getActorName() {
		return ActorName;
	}

	public void setActorName(String actorName) {
		ActorName = actorName;
	}
	
	
}
