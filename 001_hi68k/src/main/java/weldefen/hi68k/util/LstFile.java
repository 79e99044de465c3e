/*
 * Reads an assembler listing, keeps its lines, and records for each line the address it carries,
 * then returns the lines in one of three views chosen by viewType. listData must run first, since
 * it fills the arrays that highlightList and the view builders read.
 */
package weldefen.hi68k.util;

import com.bruceeckel.util.TextFile;

import weldefen.hi68k.main.DefinitionSimulator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LstFile implements DefinitionSimulator {
	private String[] hList;
	private String[] lstView;
	public static final int VIEW_DEFAULT=0;
	public static final int VIEW_LST=1;
	public static final int VIEW_ASM=2;
	public List highlightList() {
		return Arrays.asList(hList);
	}
	public String[] listData(File listFile, int viewType)throws IOException{
		String listContent=TextFile.read(listFile.getAbsolutePath());
		lstView=Pattern.compile("\n").split(listContent);
		hList=new String[lstView.length];
		int orderIndex=0;
		for(String h:lstView){
			// hList stays index-aligned with lstView: unmatched lines leave null, and an address
			// such as "00001000" is stored as "1000".
			Matcher data=Pattern.compile("^\\s+\\d+\\s"+"([[0-9][A-F]]{8})"+"\\s"+"([[0-9][A-F]]+)",
			           Pattern.MULTILINE).matcher(h);
			while(data.find()){
				int a=Integer.parseInt(data.group(1),16);
				hList[orderIndex]=Integer.toHexString(a).toUpperCase();
			}
			orderIndex++;
		}
		switch(viewType){
		case VIEW_LST:
			return lstView;
		case VIEW_ASM:
			return asmView();
		default:
			return defaultView();
		}
	}
	private String[] asmView(){
		String[] asmView=new String[lstView.length];
		for(int a=0;a<lstView.length;a++){
			try{
				Matcher numbered=Pattern.compile("^\\s+\\d+").matcher(lstView[a]);
				while(numbered.find()){
					// Numbered lines keep text from index 36 on; shorter ones throw and become
					// "\n", and unnumbered lines stay null.
					asmView[a]=lstView[a].substring(36);
				}
			}catch(StringIndexOutOfBoundsException se){
				asmView[a]="\n";
			}
			
		}
		return asmView;
	}
	private String[] defaultView(){
		String[] defaultView=new String[lstView.length];
		// These three header lines replace the listing's first three lines, so the listing needs
		// at least three lines.
		defaultView[0]="Line  Address  Data                 Assembly Code";
		defaultView[1]="----- -------- ----                 -------------";
		defaultView[2]="";
		for(int a=3;a<lstView.length;a++){
			Matcher numbered=Pattern.compile("^\\s+\\d+").matcher(lstView[a]);
			while(numbered.find()){
				defaultView[a]=lstView[a];
			}
		}
		return defaultView;
	}
}
