/*
 * Converts between string maps and the XML body of payment requests and replies. HashMap2XMLStr
 * wraps each non-null entry as an element under <xml> and passes the text through
 * AESEncoder.encrypt; parseResult reverses this, decrypting the reply, reading the root's children
 * with dom4j and packing them into a PayResult.
 */
package com.gardetra.xfbpay.util;

import android.text.TextUtils;

import com.gardetra.xfbpay.model.PayResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * XML 解析工具类
 * 
 *
 */
public class XMLUtils
{
	/**
	 * 将 HashMap 转为XML字符串并加密，key为节点名称，value为节点值（值为null的跳过）
	 */
	public static String HashMap2XMLStr(HashMap<String, String> map) 
	{
		StringBuffer sbu = new StringBuffer();
		Set<String> set = map.keySet();
		sbu.append("<xml>");
		
		// Element order follows HashMap iteration; keys and values are inserted unescaped, so they
		// must already be valid XML names and text.
		for (String tmp : set) 
		{
			if(null!=map.get(tmp))
			{
				sbu.append("<" + tmp + ">").append(map.get(tmp));
				sbu.append("</" + tmp + ">");
			}	
		}
		sbu.append("</xml>");	
		LOG.logI("xml加密后：" + AESEncoder.encrypt(sbu.toString()));
		return AESEncoder.encrypt(sbu.toString());
	}

	/**
	 * 将流转换为字符串，读取后关闭流
	 */
	private static String convertStreamToString(InputStream is)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line breaks, so lines are joined with nothing between them.
			while ((line = reader.readLine()) != null) 
			{
				sb.append(line);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally 
		{
			IOUtils.close(is);
		}
		return sb.toString();
	}

	/**
	 * 解密并解析支付响应结果，失败时返回null
	 */
	public static PayResult parseResult(String content)
	{
		if (TextUtils.isEmpty(content))
		{
			return null;
		}
		
		// Decryption sits outside the try, so an exception from it reaches the caller instead of
		// yielding null; a null result makes getBytes throw inside the try, which returns null.
		String decrypted = AESEncoder.decrypt(content);
		LOG.logI("解密前的：" + content);
		try 
		{
			InputStream stream = new ByteArrayInputStream(decrypted.getBytes("UTF-8"));
			
			HashMap<String, String> tempMap = new HashMap<String, String>();
			ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
			// Only the root's direct children are read; each one other than replyList is stored by
			// name with its text, and a repeated name keeps the last text.
			List<Element> elements = (List<Element>) new SAXReader().read(stream).getRootElement().elements();
			for (Element node : elements) 
			{
				//如果Node为replyList则解析其子节点为数组格式
				if(node.getName().equalsIgnoreCase("replyList"))
				{
					List<Element> replyList = (List<Element>) node.elements();
					for(Element eRecord : replyList)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						// Each record under replyList becomes one map of its children's names to
						// text, appended in document order.
						for(Element e : (List<Element>) eRecord.elements())
						{
							map.put(e.getName(),e.getText());
						}
						tempList.add(map);
					}
				}
				else
				{
					tempMap.put(node.getName(), node.getText());
				}
			}
			String flag = tempMap.get("flag");
			String msg = tempMap.get("msg");
			PayResult resultObj = new PayResult();
			// state and message stay null when flag or msg is missing or empty, while data still
			// keeps both entries.
			if(!TextUtils.isEmpty(flag))
				resultObj.setState(flag);
			if(!TextUtils.isEmpty(msg))
				resultObj.setMessage(msg);
			resultObj.setData(tempMap);
			resultObj.setTrades(tempList);
			
			return  resultObj;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}
 
}
