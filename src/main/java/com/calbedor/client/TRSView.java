package com.calbedor.client;

/**
 * 视图对象类, 由TRSConnection.getViews按服务器返回的属性串构造
 */
public final class TRSView extends TRSObject {
	// 视图属性名
	private static final String[] m_saViewPropertyNames = {
			"NAME", // 视图名称
			"COMMENT", // 描述
			"CREATEDATE", // 创建时间
			"UPDATEDATE", // 更新时间
			"OWNER", // 所有者名称
			"TYPE", // 视图类型
			"COLUMNNUM", // 字段数
			"DATABASENUM", // 所属库个数
			"PUBLIC", // 是否共享
			"ALIAS", // 别名
			"FIRSTTEXTCOL", // 首个文本字段ID
			"CONDITION", // 条件
			"DATABASES" // 数据库列表
	};

	protected TRSView(String strPropertyValue, TRSConnection conn)
			throws TRSException {
		// Type 20 is the view slot; OWNER becomes the owner.
		super(conn, 20, m_saViewPropertyNames, strPropertyValue);
		if (conn == null) {
			throw new TRSException("必须给出有效的连接!");
		} else if (strPropertyValue == null) {
			throw new TRSException("必须给出有效的属性字符串!");
		}
	}
}
