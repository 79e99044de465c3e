/*
 * Keeps the bits of i under all masks and divides by the last: mask 4 on 12 gives 1.
 */
package weldefen.hi68k.util;

public class Bit {
static final public int value(int b, int i){
	return value(new int[]{b},i);
}
static final public int value(int[] bits,int i){
	int m=0;
	for(int t=0;t<bits.length;t++){
		m|=bits[t];
	}
	return ((i&m)/bits[bits.length-1]);
	}
}
