/*
 * Stream helpers that read text into a string, decode an image and copy a stream to a file.
 * FlushedInputStream wraps the image source so that skip requests are fully honored while
 * decoding.
 */
package com.dravotix.android.messagecollector.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

	/**
	 * 输入流转字符串
	 * @param input
	 * @return
	 * @throws IOException
	 */
	public static String convertStreamToString(InputStream input)
			throws IOException {
		// A null stream yields null rather than an exception. Bytes are decoded with the platform
		// default charset, 1024 chars at a time. The finally block closes the reader chain even if
		// a read throws, and any IOException still propagates to the caller.
		if (input != null) {
			InputStreamReader inputReader = new InputStreamReader(input);
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(inputReader, 1024);
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
				reader.close();
			} finally {
				writer.close();
				inputReader.close();
			}
			return writer.toString();
		} else {
			return null;
		}
	}
	
	/**
	 * 通过FlushedInputStream解码图片，其skip()会跳满所要求的字节数
	 * @param input
	 * @return
	 */
	public static Bitmap convertStreamToImage(InputStream input) {
		return BitmapFactory.decodeStream(new FlushedInputStream(input));
	}
	
	/**
	 * 写入流到文件
	 * 
	 * @param inputStream
	 * @param outputFile
	 */
	public static boolean writeStreamToFile(InputStream inputStream, File outputFile) {
		// Returns false without closing the stream when an argument is null or the target is a
		// directory. Otherwise it copies byte by byte, closes both streams in every case, and
		// returns true only when the copy reached end of stream.
		if(inputStream == null || outputFile == null){
			return false;
		}
		
		if(outputFile.isDirectory()){
			return false;
		}
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(outputFile);
			int b;
			while ((b = inputStream.read()) != -1) {
				out.write(b);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) { 
					e.printStackTrace();
				}
			}
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int by = read();
					if (by < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

}
