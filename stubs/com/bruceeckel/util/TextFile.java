// Stand-in for the outside class com.bruceeckel.util.TextFile, which no package registry serves.
// It holds only the two members that the project calls: read a whole text file, write one.
package com.bruceeckel.util;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TextFile {
    /** Returns the whole contents of the file. */
    public static String read(String fileName) throws IOException {
        StringBuffer text = new StringBuffer();
        FileReader in = new FileReader(fileName);
        try {
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                text.append(buffer, 0, n);
        } finally {
            in.close();
        }
        return text.toString();
    }

    /** Writes text to the file, replacing what it held. */
    public static void write(String fileName, String text) throws IOException {
        FileWriter out = new FileWriter(fileName);
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }
}
