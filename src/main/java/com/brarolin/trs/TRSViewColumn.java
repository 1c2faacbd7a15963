package com.brarolin.trs;

import com.calbedor.client.TRSException;

/**
 * A column carries no connection (null is passed to super). It reaches the server only through a
 * TRSView.
 */
public final class TRSViewColumn extends TRSObject {
	private static final String[] m_saViewColPropertyNames = {
			// 视图字段属性名
			"NAME", // 字段名称
			"COMMENT", // 描述
			"TYPE", // 字段类型
			"BASECOLNUM", // 数据库字段数
			"DISPLAYWIDTH", // 显示宽度
			"DISPLAYHEIGHT", // 显示高度
			"PUBLIC", // 是否共享
			"ALIAS", // 别名
			"DISPLAYTITLE", // 显示标签
			"BASECOLS", // 数据库字段
			"CACHEDATA", // 本地存储
	};

	// 把传入的属性字符串properties赋给对象
	protected TRSViewColumn(String strColumnProperties) throws TRSException {
		super(null, TRSConstant.TCE_VIEWCOL, m_saViewColPropertyNames,
				strColumnProperties);
	}

	// 构造一个新对象（不存在于数据库中），并指定名称，将字段名作为内部名称
	public TRSViewColumn(String strViewName, String strName) throws TRSException {
		super(null, TRSConstant.TCE_VIEWCOL, strName, m_saViewColPropertyNames);
	}

	/**
	 * Always returns false without contacting the server. TRSView.deleteColumn and
	 * TRSView.renameColumn act on columns instead.
	 */
	public boolean delete() throws TRSException {
		return false;
	}

	public boolean rename(String strNewName) throws TRSException {
		return false;
	}

	public String getBaseCols() throws TRSException {
		return super.getProperty("BASECOLS");
	}
}
