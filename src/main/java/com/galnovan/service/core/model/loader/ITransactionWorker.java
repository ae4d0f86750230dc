package com.galnovan.service.core.model.loader;

import java.sql.SQLException;

/**
 * 图层Layer事务,
 * 注意，数据库连接Connection必须由外部提供，它的自动提交必须设为false
 * 用法如下：
 * {
 * 		Connection con = GDCommonContext.getConnection();
 * 		con->setAutocommit(false);
 * 		ITransactionWorker worker = ....;	//一个具体的worker
 * 		return worker.run();
 * 		con.close();
 * }
 * 
 */
public interface ITransactionWorker {
	/**
	 * Runs on a connection supplied by the caller with auto-commit off; committing or rolling back
	 * stays with the caller.
	 */
	public void run() throws SQLException;
}
