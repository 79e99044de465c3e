/*
 * Formats integers as text with a radix prefix ($ hex, @ octal, % binary) and parses such text
 * back into an int.
 */
package weldefen.hi68k.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Radix {
	public static final int LEADING_ZERO=2;
	public static String prefix(int dataValue, int radix){
		return prefix(dataValue,radix,-3);
	}
	public static String prefix(int dataValue, int radix,int leadingZero){
		String stringValue=null;
		String prefix=null;
		int preferZeros=0;
		switch(radix){
		case 2:
			stringValue=Integer.toBinaryString(dataValue);
			preferZeros=16;
			prefix="%";
			break;
		case 8:
			stringValue=Integer.toOctalString(dataValue);
			preferZeros=0;
			prefix="@";			
			break;
		case 16:
			stringValue=Integer.toHexString(dataValue);
			preferZeros=8;
			prefix="$";
			break;
		default:
			stringValue=Integer.toString(dataValue,radix);
			preferZeros=0;
			prefix="";
		}
		int length=stringValue.length();
		// Padding applies only with LEADING_ZERO: hex to 8 digits, binary to 16, so 0x1F becomes
		// "$0000001F". Negatives in hex or binary are two's complement, as -1 gives "$FFFFFFFF".
		if(leadingZero==LEADING_ZERO){
			if(length<preferZeros){
				for(int p=0;p<preferZeros-length;p++){
					stringValue="0"+stringValue;
				}
			}
		}
		// Zero never gets a prefix, so prefix(0, 16) returns "0".
		stringValue=dataValue==0?stringValue:prefix+stringValue;
		return stringValue.toUpperCase();
	}
	public static String prefixHex(int dataValue){
		return prefixHex(dataValue,-3);
	}
	public static String prefixHex(int dataValue,int leadingZero){
		return prefix(dataValue,16,leadingZero);
	}
    public static int value(String prefixHex){
    	if(prefixHex.trim().equals("")){
    		return 0;
    	}
    	// Only the first match is used: "$1F" gives 31, "-$10" gives -16, "42" gives 42. Parsing
    	// as long lets "$FFFFFFFF" become -1; text with no match gives 0.
    	Matcher number=Pattern.compile("(\\u002D?)"+"(\\D?)"+"([[\\d][a-f]]+)",Pattern.CASE_INSENSITIVE).matcher(prefixHex);
    	while(number.find()){
    		String noPrefix=number.group(1)+number.group(3);
    		try{
    			int radix=10;
    			if(number.group(2).equals("$")){
    				radix=16;	
    			}else if(number.group(2).equals("@")){
    				radix=8;
    			}else if(number.group(2).equals("%")){
    				radix=2;
    			}
    			return Long.valueOf(noPrefix,radix).intValue();
    		}catch(NumberFormatException ex){
				System.err.println(ex.toString());
				throw ex;
			}
    	}
    	return 0;
    }
}
