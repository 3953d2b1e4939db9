package com.gardetra.xfbpay.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流操作工具
 */
public class IOUtils
{
	/**
	 * 关闭流，忽略 null 与关闭时的异常
	 */
	public static void close(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
