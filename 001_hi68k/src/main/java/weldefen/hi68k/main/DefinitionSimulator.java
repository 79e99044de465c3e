/*
 * Shared constants for the simulator: operand sizes in bytes, one-bit masks for the status
 * register, the X, N, Z, V and C flag positions in its low five bits, size masks and case codes.
 * Classes get them by implementing the interface.
 */
package weldefen.hi68k.main;

/**
 * <p>Description : Definisi konstanta yang digunakan simulator. </p>
 */

public interface DefinitionSimulator {

	// Size
	byte SIZE_BYTE = 1;
	byte SIZE_LONG = 4;
	byte SIZE_WORD = 2;
	byte SIZE_INSTRUCTION = 2;

	// Bit pada status register
	int BIT_15 = 32768;
	int BIT_14 = 16384;
	int BIT_13 = 8192;
	int BIT_12 = 4096;
	int BIT_11 = 2048;
	int BIT_10 = 1024;
	int BIT_9 = 512;
	int BIT_8 = 256;
	int BIT_7 = 128;
	int BIT_6 = 64;
	int BIT_5 = 32;
	int BIT_4 = 16;
	int BIT_3 = 8;
	int BIT_2 = 4;
	int BIT_1 = 2;
	int BIT_0 = 1;

	// Bit pada status register
	int BIT_X = BIT_4;
	int BIT_N = BIT_3;
	int BIT_Z = BIT_2;
	int BIT_V = BIT_1;
	int BIT_C = BIT_0;
	// Mask
	int MASK_BYTE = 255;
	int MASK_WORD = 65535;
	/**
	 * -1 has all 32 bits set, so masking a long value with it leaves the value unchanged, as
	 * getDataRegister does for SIZE_LONG.
	 */
	int MASK_LONG = -1;
	// Case
	int CASE_1 = 1<<1;
	int CASE_2 = 1<<2;
	int CASE_3 = 1<<1|1<<2;
	int CASE_4 = 1<<3;
	int CASE_5 = 1<<3|1<<1;
	int CASE_6 = 1<<3|1<<2;
	int CASE_7 = 1<<3|1<<2|1<<1;
	int CASE_8 = 1<<4;
	int CASE_9 = 1<<4|1<<1;
	int CASE_GENERAL = 1<<4|1<<2;
	int CASE_NA = 1<<4|1<<2|1<<1;
	int CASE_UNDEFINED = 1<<4|1<<3;
	int CASE_ZERO = 1<<4|1<<3|1<<1;

}
