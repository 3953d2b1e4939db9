/*
 * Static helpers for numeric strings. string2List parses the text as a long and splits it into
 * digits; divideLast4Number and divide3thAnd4th build on it to keep the last four digits or to
 * mask the middle ones. The class also prints a string array and trims trailing zeros after a
 * decimal point.
 */
package com.tallevo.client.util;

import java.util.ArrayList;
import java.util.List;

public class NumberDivider {
	public static void printStringArray(String[] elements) {
	    // Prints in the form {"a", "b"} with no newline; an empty array prints {}.
	    System.out.print("{");
	    for (int i = 0; i < elements.length; i++) {
	      if (i == elements.length - 1)
	        System.out.print("\"" + elements[i] + "\"");
	      else
	    	System.out.print("\"" +elements[i]+ "\"" + ", "); // Separate elements by a
	                                                // comma
	      }
	    System.out.print("}");
	  }
	
	public static List<Integer> string2List(String str){
		List<Integer> result_list = new ArrayList<Integer>();
		if(str==null||"".equals(str)){
			return result_list;
		}
		
		int temp_remainder; 
		List<Integer> temp_list = new ArrayList<Integer>();
		
		
		// Long.parseLong throws NumberFormatException for non-digits or values beyond the long
		// range. Leading zeros are lost, so "0123" gives [1, 2, 3].
		long  orig_num =    Long.parseLong(str);
		long  temp_num = orig_num;
		// Digits come off least-significant first: 472 gives 2, 7, 4. The reverse loop then yields
		// [4, 7, 2].
		while(temp_num >= 10){
			
			temp_remainder = (int) (temp_num % 10);
			temp_list.add(temp_remainder);
			temp_num = temp_num/10;

		}
		temp_list.add((int)temp_num); 
		int temp_size =  temp_list.size();
		
		// 逆序
		for(int i = temp_size -1; i >= 0; i-- ){
			
			result_list.add(temp_list.get(i));
		}
		
		return result_list;
	}
	
	public static int[] charArray2intArray(char[] charArray){
		   int[] intArray = new int[charArray.length];
		   for(int i=0;i<charArray.length;i++){
		     // Each element gets the char's code, not its digit value, so '7' becomes 55.
		     intArray[i] = charArray[i];
		   }
		   return intArray;
		}
	/**获取后4位*/
	public static String divideLast4Number(String akinValue){
		String last4= "";
		
			List<Integer> numberList = NumberDivider.string2List(akinValue);
			int size =numberList.size();
			// Needs at least four digits, because the start index size-4 must not be negative. For
			// example, "12345" gives "2345".
			for(int i=size-4;i<numberList.size();i++){
				last4 += Integer.toString(numberList.get(i));
			}
		return last4;
	}
	
	/**保留前3位和后4位，中间用****代替*/
	public static String divide3thAnd4th(String number) {
		String thns = "";
		
		List<Integer> numberList = NumberDivider.string2List(number);
		System.out.println(numberList);
		int size =numberList.size();
		// Fewer than 11 digits gives an empty string. For example, "12345678901" gives
		// "123****8901".
		if(size >= 11){
			thns = String.valueOf(numberList.get(0)) + String.valueOf(numberList.get(1)) + String.valueOf(numberList.get(2)) + "****" + String.valueOf(numberList.get(size - 4)) + String.valueOf(numberList.get(size - 3)) + String.valueOf(numberList.get(size - 2)) + String.valueOf(numberList.get(size - 1));
		}
		return thns;
	}
	
	/**
	 * 使用java正则表达式去掉多余的.与0
	 */
	public static String subZeroAndDot(String s){  
        // Runs only when a dot appears after the first character. The anchored pattern removes
        // every trailing zero, so "1.500" becomes "1.5" and "2.000" becomes "2." and then "2".
        // "100" is left alone.
        if(s.indexOf(".") > 0){  
            s = s.replaceAll("0+?$", "");//去掉多余的0  
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
        }  
        return s;  
    } 
	
}
