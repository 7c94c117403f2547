/*
 * Static file and storage helpers for an Android app. They read and write files under the external
 * storage directory or through MediaStore content URIs, copy streams, assets and files, and
 * compress or inspect GZIP data. They also extract zip archives, delete files and directory trees,
 * and slice path strings. Several methods delegate to each other: saveExternalText and
 * appendStorageFile go through writeStorageFile to writeExternalStorageFile, readStoredFile goes
 * to readExternalFile, getFileSize and calculateSize recurse into each other, and copyFileToFile
 * ends in writeStreamToFile. Most failures are caught and printed, so callers receive null, an
 * empty string, false or a partial result instead of an exception; unzip and copyStream are the
 * exceptions that let IOException through.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only static members plus the nested StorageInfo holder, so nothing here needs an instance
 * and the shared state is limited to the three strings set by the static initializer.
 */
public class FileUtils2 {
  /**
   * Public decoded text for other classes; assigned exactly once in the static initializer.
   */
  public static final String defaultText;
  /**
   * Compared against by isNotDefaultValue; private and assigned only in the static initializer
   * even though it is not final.
   */
  private static String placeholderName;
  /**
   * Path fragment inserted twice into the external-storage path built by readExternalFile and
   * writeExternalStorageFile, so the reader and the writer resolve the same file for a given name.
   */
  public static final String appDirName;
  
  static {
    // Runs once at class load, before any static method can read these fields, so every path built
    // from appDirName sees the decoded value.
    appDirName = StringUtils2.decode("");
    defaultText = StringUtils2.decode("");
    FileUtils2.placeholderName = StringUtils2.decode("");
  }

  /**
   * Collects absolute paths of the regular files directly inside dirPath, without descending into
   * subdirectories. A missing path or a non-directory returns null, while an exception during
   * listing returns the list built so far, possibly empty, so callers must handle both null and
   * empty. For example, a directory holding a.txt and a subdirectory s yields only the path of
   * a.txt.
   */
  public static ArrayList<String> listFilePaths(String dirPath) {
	long start = System.currentTimeMillis();
    ArrayList<String> filePaths = new ArrayList<String>();
    try {
      File dir = new File(dirPath);
      if (!dir.exists() || !dir.isDirectory()) {
        long end = System.currentTimeMillis();
        long time = end - start;
        // Elapsed milliseconds are printed only when they exceed this fixed constant; the same
        // guard repeats on every exit path of the methods in this class and does not change any
        // result.
        if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
        }
        return null;
      }
      // If listFiles returns null, reading files.length throws and the catch below turns that into
      // the empty list being returned.
      File[] files = dir.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile()) {
          filePaths.add(files[i].getAbsolutePath());
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return filePaths;
  }
  
  /**
   * Decides existence by trying to open the asset: any exception from open, including a missing
   * asset, sets result to false. The opened stream is closed at once because only the open attempt
   * matters.
   */
  public static boolean assetExists(Context context, String fileName) {
	  long start = System.currentTimeMillis();
    // Starts as true, so a null AssetManager, which skips the open entirely, still reports the
    // asset as present.
    boolean result = true;
    try {
      AssetManager assetManager = context.getAssets();
      InputStream input = null;
        if (assetManager != null) {
            input = assetManager.open(fileName);
        }
        if (input != null) {
            try {
                input.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
	finally {
	  long end = System.currentTimeMillis();
	  long time = end - start;
	  if (time > 1725343982256L) {
		  String text = time + "";
		  System.out.println(text);
	  }
    }
    // Logged after the finally block, so the log line with the file name appears for both
    // outcomes.
    Log.i(StringUtils2.decode(""), StringUtils2.decode("") + fileName);
    return result;
  }
  
  /**
   * Looks up a MediaStore Files row whose selected column matches fileName and returns the content
   * URI of the first hit. If no row matches, it inserts a new row and returns the inserted URI.
   * Any exception gives null. Both readContentUriText and writeMediaUri start here, so even a read
   * of an unknown name inserts an entry.
   */
  public static Uri queryOrInsertMediaUri(Context context, String fileName) {
	  long start = System.currentTimeMillis();
    ContentResolver resolver = context.getContentResolver();
    Uri uri;
    // The volume name passed to getContentUri is chosen by SDK level; Q is API 29.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = MediaStore.Files.getContentUri(StringUtils2.decode(""));
    }
    else {
      uri = MediaStore.Files.getContentUri(StringUtils2.decode(""));
    }
    Cursor cursor = null;
    try {
      String selection = StringUtils2.decode("");
      // fileName is bound as a selection argument rather than concatenated into the selection
      // string.
      String[] selectionArgs = new String[] { fileName };
      String[] projection = new String[] { StringUtils2.decode(""), StringUtils2.decode("") };
      cursor = resolver.query(uri, projection, selection, selectionArgs, null);
      // Only the first row is used when several rows match.
      if (cursor != null && cursor.moveToFirst()) {
        // getColumnIndex returns -1 when the column is absent from the cursor, which makes getLong
        // throw and leads to the catch and a null result.
        long id = cursor.getLong(cursor.getColumnIndex(StringUtils2.decode("")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          return MediaStore.Files.getContentUri(StringUtils2.decode(""), id);
        }
        return MediaStore.Files.getContentUri(StringUtils2.decode(""), id);
      }
      // Reached only when the query returned no row or a null cursor; these values describe the
      // row to insert.
      ContentValues cv = new ContentValues();
      cv.put(StringUtils2.decode(""), fileName);
      cv.put(StringUtils2.decode(""), StringUtils2.decode(""));
      // The relative path under the Documents directory is built from
      // Environment.DIRECTORY_DOCUMENTS plus a decoded folder name.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        String relativePath = Environment.DIRECTORY_DOCUMENTS + File.separator + StringUtils2.decode("");
        cv.put(StringUtils2.decode(""), relativePath);
      }
      else {
        String relativePath = Environment.DIRECTORY_DOCUMENTS + File.separator + StringUtils2.decode("");
        cv.put(StringUtils2.decode(""), relativePath);
      }
      // insert may itself return null, and that null is passed straight to the caller.
      return resolver.insert(uri, cv);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Runs on every exit, including both early returns of an existing URI, so a non-null cursor
      // is released each time.
      if (cursor != null) {
        cursor.close();
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
		 String text = time + "";
		 System.out.println(text);
      }
    }
    return null;
  }
  
  /**
   * Reads a whole file from a path built from the external storage root, appDirName and fileName,
   * and decodes it as UTF-8. It returns an empty string when the file cannot be read or reading
   * throws an IOException. Parent directories are created before the readability check, so a read
   * of a missing file can still leave new empty directories behind.
   */
  public static String readExternalFile(Context context, String fileName) {
	  long start = System.currentTimeMillis();
    String result = "";
    FileInputStream is = null;
    try {
      String sdcardPath = Environment.getExternalStorageDirectory().getPath();
      // The path is root + appDirName + a decoded fragment + appDirName + fileName with no
      // separators added here, so any slashes must come from those strings;
      // writeExternalStorageFile builds exactly the same string.
      String filePath = sdcardPath + FileUtils2.appDirName + StringUtils2.decode("") + FileUtils2.appDirName + fileName;
      File file = new File(filePath);
      File parentDir = file.getParentFile();
      if (parentDir != null && !parentDir.exists()) {
        parentDir.mkdirs();
      }
      // A missing or unreadable file returns early; the finally block still runs the timing check,
      // and is is still null there.
      if (!file.canRead()) {
        return "";
      }
      is = new FileInputStream(file);
      // The buffer is sized from file.length(), cast to int, and filled by a single read call.
      byte[] buffer = new byte[(int)file.length()];
      is.read(buffer);
      result = new String(buffer, StandardCharsets.UTF_8);
      String tag = StringUtils2.decode("");
      String msg = StringUtils2.decode("") + filePath + StringUtils2.decode("") + result;
      // The log message carries both the path and the full file content.
      Logger2.log(tag, msg);
    }
    catch (IOException e) {
      e.printStackTrace();
      result = "";
    }
    finally {
      if (is != null) {
        try {
          is.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
    }
    return result;
  }
  
  /**
   * Measures a file or directory by delegating to calculateSize with no filter; calculateSize
   * calls back here for every child, which drives the recursion.
   */
  public static long getFileSize(File file) {
	  long start = System.currentTimeMillis();
    long result = calculateSize(file, null);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Public wrapper around readExternalFile that adds only its own timing.
   */
  public static String readStoredFile(Context context, String fileName) {
	  long start = System.currentTimeMillis();
    String result = readExternalFile(context, fileName);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Writes or appends content through FileWriter after making sure the parent directories and the
   * file exist. An IOException is printed and swallowed, so callers get no failure signal.
   * FileWriter encodes with the platform default charset.
   */
  public static void writeFile(String filePath, String content, boolean append) {
	  long start = System.currentTimeMillis();
    try {
      File destFile = new File(filePath);
      File parentDir = destFile.getParentFile();
      // mkdirs runs whenever a parent exists in the path; it returns false without error when the
      // directories already exist.
      if (parentDir != null) {
        parentDir.mkdirs();
      }
      if (!destFile.exists()) {
        destFile.createNewFile();
      }
      // With append true the text is added at the end; with false the file is truncated first.
      FileWriter fw = new FileWriter(filePath, append);
      fw.write(content);
      fw.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Compresses the whole array into one GZIP stream held in memory. The GZIP stream must be closed
   * before toByteArray is read, because closing writes the remaining deflate data and the GZIP
   * trailer; reading earlier would give an incomplete stream.
   */
  public static byte[] gzipCompress(byte[] data) {
	  long start = System.currentTimeMillis();
    ByteArrayOutputStream baos = null;
    GZIPOutputStream gzipOutputStream = null;
    try {
      baos = new ByteArrayOutputStream();
      gzipOutputStream = new GZIPOutputStream((OutputStream)baos);
      gzipOutputStream.write(data);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (gzipOutputStream != null) {
        try {
          gzipOutputStream.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray below still
      // returns the compressed bytes.
      if (baos != null) {
        try {
          baos.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // baos is null only if its constructor failed; otherwise the bytes produced so far are
    // returned even when write threw.
    byte[] content = null;
    if (baos != null) {
      content = baos.toByteArray();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return content;
  }
  
  /**
   * Combines the first two bytes big-endian: the first is shifted into the high byte and the
   * second is masked to 0..255. Example: {0x1F, (byte) 0x8B} gives 0x1F00 | 0x8B = 8075. argBytes
   * must hold at least two elements.
   */
  public static int readUnsignedShort(byte[] argBytes) {
	  long start = System.currentTimeMillis();
    int firstByte = argBytes[0] << 8;
    int secondByte = (argBytes[1] & 0xFF);
    int result = firstByte | secondByte;
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Copies oldPath to newPath in 4 KB chunks, creating the parent directories and the target file
   * first when the target does not exist. It returns silently when the source is missing or the
   * target cannot be created, and exceptions during the copy are swallowed, so the caller cannot
   * tell whether the copy completed.
   */
  public static void copyFile(String oldPath, String newPath) {
	  long start = System.currentTimeMillis();
    File oldFile = new File(oldPath);
    if (!oldFile.exists()) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
	      String text = time + "";
	      System.out.println(text);
      }
      return;
    }
    File newFile = new File(newPath);
    // Parent directories are created only when the target file is missing; an existing target is
    // opened and overwritten from the start.
    if (!newFile.exists()) {
      File file = newFile.getParentFile();
      file.mkdirs();
      try {
        newFile.createNewFile();
      }
      catch (Exception e) {
        e.printStackTrace();
        long end2 = System.currentTimeMillis();
        long time = end2 - start;
        if (time > 1725343982256L) {
  	      String text = time + "";
  	      System.out.println(text);
        }
        return;
      }
    }
    InputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(oldFile);
      out = new FileOutputStream(newFile);
      byte[] buffer = new byte[4096];
      int len;
      // read returns -1 at end of stream, and the > 0 test ends the loop there.
      while ((len = in.read(buffer)) > 0) {
        out.write(buffer, 0, len);
      }
    }
    catch (Exception e2) {
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception ex4) {}
      }
      // The output is flushed and closed after the input whether or not the loop finished, so a
      // partial copy still lands on disk.
      if (out != null) {
        try {
          out.flush();
          out.close();
        }
        catch (Exception ex5) {}
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Single funnel shared by saveExternalText and appendStorageFile; it forwards all arguments
   * unchanged to writeExternalStorageFile and adds only timing.
   */
  private static boolean writeStorageFile(Context context, String fileName, String content, boolean append, String separator) {
	  long start = System.currentTimeMillis();
    boolean result = writeExternalStorageFile(context, fileName, content, append, separator);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Reads one string column from the first row behind uri and returns null when the cursor is null
   * or empty. Only the debug logging in writeMediaUri and readContentUriText calls it. Exceptions
   * from query propagate, because there is only a finally block and no catch.
   */
  private static String queryUriColumn(Context context, Uri uri) {
	  long start = System.currentTimeMillis();
    String columnValue = null;
    Cursor cursor = null;
    try {
      String[] projection = { StringUtils2.decode("") };
      ContentResolver resolver = context.getContentResolver();
      cursor = resolver.query(uri, projection, (String)null, (String[])null, (String)null);
      if (cursor != null && cursor.moveToFirst()) {
        String temp = cursor.getString(cursor.getColumnIndex(StringUtils2.decode("")));
        columnValue = temp;
      }
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
    }
    return columnValue;
  }
  
  /**
   * Strips everything from the last '.' (char 46) onward: "a.tar.gz" becomes "a.tar" and ".bashrc"
   * becomes "". Null, empty and dot-free names come back unchanged.
   */
  public static String removeExtension(String fullFileName) {
	  long start = System.currentTimeMillis();
    if (fullFileName != null && fullFileName.length() > 0) {
      int dotPosition = fullFileName.lastIndexOf(46);
      if (dotPosition > -1 && dotPosition < fullFileName.length()) {
        String newFileName = fullFileName.substring(0, dotPosition);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982257L) {
	      String text = time + "";
	      System.out.println(text);
        }
        return newFileName;
      }
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return fullFileName;
  }
  
  /**
   * Deletes one entry with a fixed decoded name inside dirPath and ignores the result of delete. A
   * non-empty directory of that name is left in place without any error.
   */
  public static void deleteFileInDir(String dirPath) {
	  long start = System.currentTimeMillis();
    File file = new File(dirPath, StringUtils2.decode(""));
    if (file.exists()) {
      try {
        file.delete();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Pumps in to out in 4 KB chunks until read returns -1 and returns the number of bytes copied.
   * Neither stream is flushed or closed here; the caller owns both. total is an int, so a count
   * past Integer.MAX_VALUE wraps to a negative number.
   */
  public static int copyStream(InputStream in, OutputStream out) throws IOException {
	  long start = System.currentTimeMillis();
    int total = 0;
    byte[] buffer = new byte[4096];
    int read;
    while (-1 != (read = in.read(buffer))) {
      out.write(buffer, 0, read);
      total += read;
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return total;
  }
  
  /**
   * Decodes the whole stream with the named charset by copying characters through copyChars into a
   * StringWriter. It returns null if the charset name is unsupported or reading fails. Closing the
   * reader in finally also closes inStream, so callers must not read from it afterwards.
   */
  public static String readStream(InputStream inStream, String encoding) {
	  long start = System.currentTimeMillis();
    InputStreamReader reader = null;
    try {
      StringWriter writer = new StringWriter();
      reader = new InputStreamReader(inStream, encoding);
      copyChars((Reader)reader, writer);
      return writer.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    finally {
      if (reader != null) {
        try {
          reader.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
    }
  }
  
  /**
   * Copies an asset into a file inside the private directory prepared by prepareInternalFile and
   * returns that file's path. If opening the asset fails before prepareInternalFile runs, the
   * result is null; if the copy fails later, the already computed path is still returned.
   */
  public static String copyAssetToFile(Context context, String name) {
	  long start = System.currentTimeMillis();
    String outFileName = null;
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      is = context.getAssets().open(name);
      outFileName = prepareInternalFile(context, name);
      fos = new FileOutputStream(new File(outFileName));
      byte[] buffer = new byte[1024];
      int length = -1;
      while ((length = is.read(buffer)) != -1) {
        fos.write(buffer, 0, length);
        // flush after every 1 KB chunk pushes each chunk to the file as soon as it is written.
        fos.flush();
      }
      // The streams are closed here and again in finally; closing an already closed
      // FileInputStream or FileOutputStream has no further effect.
      fos.close();
      is.close();
    }
    catch (IOException e) {
      e.printStackTrace();
      return outFileName;
    }
    finally {
      try {
        if (is != null) {
          is.close();
        }
        if (fos != null) {
          fos.close();
        }
      }
      catch (IOException e2) {
        e2.printStackTrace();
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
    }
    return outFileName;
  }
  
  /**
   * Returns a File for path that exists on disk when creation succeeds. With keepExisting false,
   * an existing file is deleted and then recreated empty; if it did not exist, a sibling named
   * path plus a decoded suffix is deleted instead. With keepExisting true, an existing file is
   * left untouched.
   */
  public static File createFile(String path, boolean keepExisting) {
	  long start = System.currentTimeMillis();
    File file = new File(path);
    if (!keepExisting) {
      if (file.exists()) {
        file.delete();
      }
      else {
        File suffixedFile = new File(path + StringUtils2.decode(""));
        if (suffixedFile.exists()) {
          suffixedFile.delete();
        }
      }
    }
    // After a successful deletion above, this branch recreates the file empty, creating missing
    // parent directories first.
    if (!file.exists()) {
      try {
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
          parentDir.mkdirs();
        }
        file.createNewFile();
      }
      catch (Exception ex) {
        // A failed creation is only printed; the returned File may then not exist on disk.
        ex.printStackTrace();
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return file;
  }
  
  /**
   * Deletes a single path and reports the result of File.delete. Null, blank or missing paths give
   * false without touching the disk, and so does a non-empty directory.
   */
  public static boolean deleteFile(String filePath) {
	  long start = System.currentTimeMillis();
    boolean result = false;
    if (filePath != null && !"".equals(filePath.trim())) {
      File file = new File(filePath);
      if (file.exists()) {
        result = file.delete();
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Writes content through the MediaStore URI from queryOrInsertMediaUri, truncating first unless
   * appending; when appending, separator is added after the content. It returns true after the
   * channel write and false when no URI or stream is available or an IOException occurs. The
   * finally block closes the stream and the channel on every path, including the successful
   * return.
   */
  private static boolean writeMediaUri(Context context, String fileName, String content, boolean append, String separator) {
    FileOutputStream fos = null;
    FileChannel channel = null;
    long start = System.currentTimeMillis();
    try {
      Uri uri = queryOrInsertMediaUri(context, fileName);
      if (uri == null) {
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982257L) {
      		 String text = time + "";
      		 System.out.println(text);
        }
        return false;
      }
      // The column lookup is an extra query, done only while Logger2 logging is enabled.
      if (Logger2.isEnabled()) {
        String columnValue = queryUriColumn(context, uri);
        String tag = StringUtils2.decode("");
        String msg = StringUtils2.decode("") + columnValue + StringUtils2.decode("") + uri.toString();
        Logger2.log(tag, msg);
      }
      if (append) {
        // The mode string passed to openOutputStream differs between append and overwrite; both
        // are decoded values. The cast to FileOutputStream is needed to reach getChannel.
        fos = (FileOutputStream)context.getContentResolver().openOutputStream(uri, StringUtils2.decode(""));
        content += separator;
      }
      else {
        fos = (FileOutputStream)context.getContentResolver().openOutputStream(uri, StringUtils2.decode(""));
      }
      if (fos != null) {
        channel = fos.getChannel();
        if (!append) {
          // Truncating to zero drops old content that is longer than the new text; the write then
          // starts at position 0.
          channel.truncate(0L);
        }
        // getBytes uses the platform default charset, and the whole buffer is handed to one write
        // call.
        channel.write(ByteBuffer.wrap(content.getBytes()));
        return true;
      }
      // Reached only when openOutputStream returned null, so fos and channel are both null and the
      // next check returns false.
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (channel == null) {
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982257L) {
      		 String text = time + "";
      		 System.out.println(text);
        }
        return false;
      }
      try {
        channel.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
      return false;
    }
    catch (IOException e2) {
      e2.printStackTrace();
    }
    finally {
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException e3) {
          e3.printStackTrace();
        }
      }
      if (channel != null) {
        try {
          channel.close();
        }
        catch (IOException e3) {
          e3.printStackTrace();
        }
      }
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
    }
    return false;
  }
  
  /**
   * Replaces file with everything read from stream, returning true on success and false on any
   * IOException. The inner finally flushes, syncs the descriptor to the storage device and closes
   * before the true reaches the caller, and an IOException from flush or close there overrides the
   * true and yields false. A failed sync alone is ignored. stream itself is not closed here.
   */
  public static boolean writeStreamToFile(InputStream stream, File file) {
	  long start = System.currentTimeMillis();
    try {
      if (file.exists()) {
        file.delete();
      }
      FileOutputStream out = new FileOutputStream(file);
      try {
        byte[] buffer = new byte[4096];
        int count = -1;
        // >= 0 keeps looping on a zero-length read and stops only when read returns -1.
        while ((count = stream.read(buffer)) >= 0) {
          out.write(buffer, 0, count);
        }
        return true;
      }
      finally {
        out.flush();
        try {
          out.getFD().sync();
        }
        catch (IOException e2) {}
        out.close();
      }
    }
    catch (IOException e3) {
      return false;
    }
    finally {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
    }
  }
  
  /**
   * Creates a new empty file and prints a status line for each outcome. It returns false when the
   * file exists and force is false, when the path ends with a separator, when parent directories
   * cannot be made, or when createNewFile fails or throws. With force true, an existing file is
   * deleted first.
   */
  public static boolean createEmptyFile(String filePath, boolean force) {
	  long start = System.currentTimeMillis();
    File file = new File(filePath);
    if (file.exists()) {
      if (!force) {
        System.out.println(StringUtils2.decode("") + filePath + StringUtils2.decode(""));
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
        }
        return false;
      }
      file.delete();
    }
    // A trailing separator marks a directory path, which this method refuses to create.
    if (filePath.endsWith(File.separator)) {
      System.out.println(StringUtils2.decode("") + filePath + StringUtils2.decode(""));
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982256L) {
     	 String text = time + "";
     	 System.out.println(text);
      }
      return false;
    }
    // Missing parent directories are created here; mkdirs returning false ends the method with
    // false.
    if (!file.getParentFile().exists()) {
      System.out.println(StringUtils2.decode(""));
      if (!file.getParentFile().mkdirs()) {
        System.out.println(StringUtils2.decode(""));
        long end3 = System.currentTimeMillis();
        long time = end3 - start;
        if (time > 1725343982256L) {
       	 String text = time + "";
       	 System.out.println(text);
        }
        return false;
      }
    }
    try {
      if (file.createNewFile()) {
        System.out.println(StringUtils2.decode("") + filePath + StringUtils2.decode(""));
      }
      else {
        System.out.println(StringUtils2.decode("") + filePath + StringUtils2.decode(""));
        long end4 = System.currentTimeMillis();
        long time = end4 - start;
        if (time > 1725343982256L) {
       	 String text = time + "";
       	 System.out.println(text);
        }
        return false;
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      System.out.println(StringUtils2.decode("") + filePath + StringUtils2.decode(""));
      long end3 = System.currentTimeMillis();
      long time = end3 - start;
      if (time > 1725343982256L) {
     	 String text = time + "";
     	 System.out.println(text);
      }
      return false;
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
   	 String text = time + "";
   	 System.out.println(text);
    }
    return true;
  }
  
  /**
   * Opens filePath and reads its text through readTextWithBom, which picks the charset from the
   * leading bytes. A missing file yields an empty string instead of null.
   */
  public static String readFileText(String filePath) {
	  long start = System.currentTimeMillis();
    String text = "";
    InputStream in = null;
    try {
      in = new FileInputStream(filePath);
      text = readTextWithBom(in);
    }
    catch (FileNotFoundException e) {
      text = "";
      e.printStackTrace();
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text2 = time + "";
        System.out.println(text2);
      }
    }
    return text;
  }
  
  /**
   * Reports the total and available bytes of the external storage directory as block size times
   * block count. It returns null when the storage state differs from the decoded expected state or
   * when StatFs rejects the path. Example: 4096-byte blocks with 1,000,000 total and 250,000
   * available give 4,096,000,000 and 1,024,000,000 bytes.
   */
  public static StorageInfo getStorageInfo() {
	  long start = System.currentTimeMillis();
    String state = Environment.getExternalStorageState();
    if (state.equals(StringUtils2.decode(""))) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sf = null;
      try {
        sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        sf.getFreeBlocks();
        // Each count is already a long before the multiplication, so sizes above 2 GB do not
        // overflow int arithmetic.
        long totalSize = blockSize * blockCount;
        long availableSize = blockSize * availCount;
        StorageInfo info = new StorageInfo();
        info.totalBytes = totalSize;
        info.availableBytes = availableSize;
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
        }
        return info;
      }
      catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return null;
  }
  
  /**
   * Hands an append-mode writeFile call to TaskExecutor and returns without waiting, so the caller
   * cannot tell when or whether the write finished. The order of several queued writes to one file
   * depends on how TaskExecutor runs them.
   */
  public static void writeFileInBackground(final String filePath, final String content) {
	  long start = System.currentTimeMillis();
    final Runnable runnable = new Runnable() {
      @Override
      public void run() {
    	  // This start shadows the outer one and times only the write on the worker.
    	  long start = System.currentTimeMillis();
          FileUtils2.writeFile(filePath, content, true);
          long end = System.currentTimeMillis();
          long time = end - start;
          if (time > 1725343982256L) {
            String text = time + "";
            System.out.println(text);
          }
      }
    };
    TaskExecutor.getInstance().execute(runnable);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Extracts every entry of the zip at path under descDir, creating directories as needed. Entries
   * with an empty name, entries whose name contains the decoded marker string, and entries that
   * resolve outside descDir according to isInsideDir are skipped. IOExceptions propagate to the
   * caller.
   */
  public static void unzip(String path, String descDir) throws Exception {
	  long start = System.currentTimeMillis();
    ZipFile zipFile = new ZipFile(path);
    Enumeration<?> emu = (Enumeration<?>)zipFile.entries();
    while (emu.hasMoreElements()) {
      ZipEntry entry = (ZipEntry)emu.nextElement();
      String entryName = entry.getName();
      if (!TextUtils.isEmpty((CharSequence)entryName) && !entryName.contains(StringUtils2.decode(""))) {
        String outPath = descDir + File.separator + entryName;
        if (!isInsideDir(descDir, outPath)) {
          continue;
        }
        if (entry.isDirectory()) {
          File file = new File(outPath);
          if (!file.exists()) {
            file.mkdirs();
          }
        }
        else {
          // A file entry's directory is taken from the text up to the last separator, because a
          // file entry can come before its directory entry. Example: descDir "/d" and entry
          // "a/b.txt" give outPath "/d/a/b.txt" and fileDir "/d/a".
          String fileDir = outPath.substring(0, outPath.lastIndexOf(File.separator));
          File fileD = new File(fileDir);
          if (!fileD.exists()) {
            fileD.mkdirs();
          }
          // The target is opened with the same string as outPath, so an existing file there is
          // overwritten.
          BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(descDir + File.separator + entryName));
          BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
          int readCount = 0;
          byte[] readContent = new byte[1024];
          for (readCount = bis.read(readContent); readCount != -1; readCount = bis.read(readContent)) {
            bos.write(readContent, 0, readCount);
          }
          // Only the output is closed here; the entry input streams are released when zipFile is
          // closed below.
          bos.close();
        }
      }
    }
    zipFile.close();
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Canonicalises both paths, which resolves "." and ".." segments and symbolic links, then
   * accepts the base itself or any path that starts with the base plus a separator. The added
   * separator keeps "/data/out2/x" from matching base "/data/out". Example: "/data/out/../etc/f"
   * canonicalises to "/data/etc/f" and is rejected.
   */
  private static boolean isInsideDir(String baseDir, String path) throws IOException {
    String base = new File(baseDir + File.separator).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    if (target.equals(base)) {
      return true;
    }
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }
  
  /**
   * Picks a unit by thresholds of 2^30, 2^20 and 2^10 bytes and formats the scaled value with
   * decoded format patterns. Example: 5,242,880 bytes is at least 1,048,576, so the value
   * formatted is 5.0 in megabyte units; 1,536 bytes gives 1.5 in kilobyte units; anything below
   * 1024 is formatted as the raw long.
   */
  public static String formatFileSize(long size) {
	  long start = System.currentTimeMillis();
    if (size >= 1073741824L) {
      // 1.0737418E9f is 2^30 as a float.
      String result = String.format(StringUtils2.decode(""), size / 1.0737418E9f);
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return result;
    }
    if (size >= 1048576L) {
      float result2 = size / 1048576.0f;
      String text2 = (result2 > 100.0f) ? "" : "";
      String result3 = String.format(StringUtils2.decode(text2), result2);
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982256L) {
        String text3 = time + "";
        System.out.println(text3);
      }
      return result3;
    }
    if (size >= 1024L) {
      float result4 = size / 1024.0f;
      String text3 = (result4 > 100.0f) ? "" : "";
      String result5 = String.format(StringUtils2.decode(text3), result4);
      long end3 = System.currentTimeMillis();
      long time = end3 - start;
      if (time > 1725343982256L) {
        String text4 = time + "";
        System.out.println(text4);
      }
      return result5;
    }
    String result6 = String.format(StringUtils2.decode(""), size);
    long end4 = System.currentTimeMillis();
    long time = end4 - start;
    if (time > 1725343982256L) {
      String text5 = time + "";
      System.out.println(text5);
    }
    return result6;
  }
  
  /**
   * Returns the text before the last '/' (char 47): "/a/b/c.txt" gives "/a/b", "/c.txt" gives "",
   * and a name without '/' also gives "". A null path throws.
   */
  public static String getParentPath(String filePath) {
	  long start = System.currentTimeMillis();
    int parentPathIndex = filePath.lastIndexOf(47);
    if (parentPathIndex != -1) {
      String parentPath = filePath.substring(0, parentPathIndex);
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return parentPath;
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return "";
  }
  
  /**
   * Overwrites the external file with content; the empty separator has no effect because
   * separators are only added in append mode.
   */
  public static boolean saveExternalText(Context context, String name, String content) {
	  long start = System.currentTimeMillis();
    boolean result = writeStorageFile(context, name, content, false, "");
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Wraps File.exists and treats any exception, such as a null path or a failed security check, as
   * the file not existing.
   */
  public static boolean fileExists(String path) {
	  long start = System.currentTimeMillis();
    boolean exists = false;
    try {
      File f = new File(path);
      exists = f.exists();
    }
    catch (Exception e) {}
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return exists;
  }
  
  /**
   * Reads at most the first 128 bytes of a raw resource with a single read and returns them
   * trimmed, decoded with the platform default charset. It returns null for a null context, an
   * empty resource, or any Throwable, which includes an unknown resource id. Longer resources are
   * cut at 128 bytes.
   */
  public static String readRawResource(Context context, int resourceId) {
	  long start = System.currentTimeMillis();
    if (context == null) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
      }
      return null;
    }
    String content = null;
    InputStream inputStream = null;
    try {
      inputStream = context.getResources().openRawResource(resourceId);
      if (inputStream != null) {
        byte[] buffer = new byte[128];
        int readSize = inputStream.read(buffer);
        // A readSize of -1 or 0 leaves content as null.
        if (readSize > 0) {
          content = new String(buffer, 0, readSize).trim();
        }
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
      return content;
    }
    finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982256L) {
          String text2 = time + "";
          System.out.println(text2);
      }
    }
    return content;
  }
  
  /**
   * Appends content followed by separator to the external file. Example: appending "a" and then
   * "b" with separator "\n" leaves "a\nb\n".
   */
  public static boolean appendStorageFile(Context context, String name, String content, String separator) {
	  long start = System.currentTimeMillis();
    boolean result = writeStorageFile(context, name, content, true, separator);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Overwrites fileName with text encoded in the platform default charset. Unlike writeFile it
   * creates no parent directories, so a missing parent ends in a printed exception and nothing
   * written.
   */
  public static void writeStringToFile(String fileName, String text) {
    long start = System.currentTimeMillis();
    try {
     FileOutputStream fos = new FileOutputStream(fileName);
     fos.write(text.getBytes());
     fos.close();
    }
    catch (Exception ex) {
     ex.printStackTrace();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
     String s = time + "";
     System.out.println(s);
    }
  }
  
  /**
   * Loads the icon of an APK archive file without installing it. Both source paths are set to
   * apkPath so that loadIcon resolves the icon from the archive itself. It returns null when the
   * archive cannot be parsed or when loading the icon runs out of memory.
   */
  public static Drawable getApkIcon(Context context, String apkPath) {
	  long start = System.currentTimeMillis();
    PackageManager pm = context.getPackageManager();
    PackageInfo info = pm.getPackageArchiveInfo(apkPath, 1);
    if (info != null) {
      ApplicationInfo appInfo = info.applicationInfo;
      appInfo.sourceDir = apkPath;
      appInfo.publicSourceDir = apkPath;
      try {
        Drawable apkIcon = appInfo.loadIcon(pm);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
        }
        return apkIcon;
      }
      catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return null;
  }
  
  /**
   * Writes data to filePath after recreating the file empty through createFile with keepExisting
   * false. It returns true only when write, flush and close all succeed; every failure is printed
   * and yields false.
   */
  public static boolean saveBytes(byte[] data, String filePath) {
	  long start = System.currentTimeMillis();
    boolean result = false;
    try {
      File file = createFile(filePath, false);
      FileOutputStream fos = new FileOutputStream(file);
      fos.write(data);
      fos.flush();
      fos.close();
      result = true;
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (SecurityException e2) {
      e2.printStackTrace();
    }
    catch (IOException e3) {
      e3.printStackTrace();
    }
    catch (Exception e4) {
      e4.printStackTrace();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Returns the text after the last '.': "a.tar.gz" gives "gz", "name." gives "", and a dot-free
   * name also gives "". Unlike getFileExtension, a null name throws.
   */
  public static String getExtension(String fileName) {
	  long start = System.currentTimeMillis();
    int extensionPathIndex = fileName.lastIndexOf(46);
    if (extensionPathIndex != -1) {
      String extensionPath = fileName.substring(extensionPathIndex + 1, fileName.length());
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return extensionPath;
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return "";
  }
  
  /**
   * Copies an asset into the app's files directory under the same name and returns that path,
   * which is computed in finally from getFilesDir. The path is returned whether or not the copy
   * succeeded, so callers that need certainty must check the file itself.
   */
  public static String copyAssetToInternalStorage(Context context, String name) {
	  long start = System.currentTimeMillis();
    InputStream is = null;
    FileOutputStream fos = null;
    String outFileName = null;
    try {
      AssetManager am = context.getAssets();
      is = am.open(name);
      // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name.
      fos = context.openFileOutput(name, 0);
      byte[] buffer = new byte[1024];
      int length = -1;
      while ((length = is.read(buffer)) != -1) {
        fos.write(buffer, 0, length);
        fos.flush();
      }
      fos.close();
      is.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (is != null) {
          is.close();
        }
        if (fos != null) {
          fos.close();
        }
      }
      catch (IOException e2) {
        e2.printStackTrace();
      }
      File outFile = new File(context.getFilesDir(), name);
      outFileName = outFile.getPath();
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
    }
    return outFileName;
  }
  
  /**
   * Returns the text after the last '.' but falls back to the unchanged input when it is null or
   * empty, has no dot, or ends with a dot: "a.txt" gives "txt", "a." gives "a.", and "readme"
   * gives "readme".
   */
  public static String getFileExtension(String fullFileName) {
	  long start = System.currentTimeMillis();
    if (fullFileName != null && fullFileName.length() > 0) {
      int dotPosition = fullFileName.lastIndexOf(46);
      if (dotPosition > -1 && dotPosition < fullFileName.length() - 1) {
        String extension = fullFileName.substring(dotPosition + 1);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1725343982257L) {
          String text = time + "";
          System.out.println(text);
        }
        return extension;
      }
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982257L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return fullFileName;
  }
  
  /**
   * Compresses b into path at quality 100 in the given format, after recreating the file empty. It
   * returns false for a null or recycled bitmap and otherwise the result of compress, with
   * exceptions giving false. Lossless formats such as PNG ignore the quality value.
   */
  public static boolean saveBitmap(Bitmap b, String path, Bitmap.CompressFormat format) {
	  long start = System.currentTimeMillis();
    boolean result = false;
    if (b == null || b.isRecycled()) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return false;
    }
    try {
      createFile(path, false);
      FileOutputStream fos = new FileOutputStream(path);
      result = b.compress(format, 100, (OutputStream)fos);
      fos.close();
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (Exception e2) {
      e2.printStackTrace();
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return result;
  }
  
  /**
   * Reads the text behind the MediaStore entry for name line by line, appending "\n" after every
   * line including the last. Because queryOrInsertMediaUri inserts a row when none matches,
   * reading a name without an entry creates one. It returns an empty string when no URI is
   * available or reading fails.
   */
  private static String readContentUriText(Context context, String name) {
	  long start = System.currentTimeMillis();
    Uri uri = queryOrInsertMediaUri(context, name);
    if (uri == null) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
      return "";
    }
    if (Logger2.isEnabled()) {
      String columnValue = queryUriColumn(context, uri);
      String tag = StringUtils2.decode("");
      String msg = StringUtils2.decode("") + columnValue + StringUtils2.decode("") + uri.toString();
      Logger2.log(tag, msg);
    }
    InputStream is = null;
    BufferedReader br = null;
    try {
      is = context.getContentResolver().openInputStream(uri);
      // InputStreamReader without a charset decodes with the platform default charset.
      br = new BufferedReader(new InputStreamReader(is));
      StringBuilder result = new StringBuilder();
      String line;
      while ((line = br.readLine()) != null) {
        result.append(line);
        result.append("\n");
      }
      return result.toString();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      if (is != null) {
        try {
          is.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text2 = time + "";
        System.out.println(text2);
      }
    }
    return "";
  }
  
  /**
   * Opens src and hands it to writeStreamToFile, closing the source in the inner finally. A
   * missing source, or a failed close after a successful copy, makes the method return false.
   */
  public static boolean copyFileToFile(File src, File dest) {
	  long start = System.currentTimeMillis();
    try {
      InputStream is = new FileInputStream(src);
      try {
        return writeStreamToFile(is, dest);
      }
      finally {
        is.close();
      }
    }
    catch (IOException ioe) {
      return false;
    }
    finally {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
      }
    }
  }
  
  /**
   * Returns a file's length, or for a directory the sum over its children chosen by filter.
   * Children are measured through getFileSize, which calls back here with no filter, so filter
   * limits only the first level. Missing files and directories that cannot be listed count as
   * zero.
   */
  public static long calculateSize(File file, FilenameFilter filter) {
	  long start = System.currentTimeMillis();
    long size = 0L;
    if (file != null && file.exists()) {
      if (!file.isDirectory()) {
        size += file.length();
      }
      else {
        File[] files = file.listFiles(filter);
        if (files != null) {
          for (File f : files) {
            size += getFileSize(f);
          }
        }
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return size;
  }
  
  /**
   * Detects GZIP input from its first two bytes: 0x1F followed by 0x8B combine to 8075, the GZIP
   * magic number. Matching data is decompressed and other data is read as it is. Lines are joined
   * with their line breaks removed. data must hold at least two bytes, and an error keeps whatever
   * text was read before it.
   */
  public static String readGzipText(byte[] data) {
	  long start = System.currentTimeMillis();
    byte[] vv = new byte[2];
    vv[0] = data[0];
    vv[1] = data[1];
    boolean isGzip = (readUnsignedShort(vv) == 8075);
    StringBuilder sb = new StringBuilder();
    try {
      InputStream inputStream = new ByteArrayInputStream(data);
      if (isGzip) {
        inputStream = new GZIPInputStream(inputStream);
      }
      // The 1000 sets the reader's buffer size in characters.
      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StringUtils2.decode("")), 1000);
      String line = "";
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      inputStream.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    String text = sb.toString();
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return text;
  }
  
  /**
   * Peeks at the first three bytes, rewinds so the reader sees the whole stream again, and picks a
   * decoded charset name by matching those bytes against fixed signatures. Each line is returned
   * followed by "\n". Closing the reader in finally also closes in.
   */
  public static String readTextWithBom(InputStream in) {
	  long start = System.currentTimeMillis();
    BufferedReader reader = null;
    String result = "";
    try {
      BufferedInputStream is = new BufferedInputStream(in);
      // mark(4) keeps up to four bytes for reset; only three are read, so the reset back to the
      // start stays valid.
      is.mark(4);
      byte[] first3bytes = new byte[3];
      is.read(first3bytes);
      is.reset();
      // Java bytes are signed, so -17, -69 and -65 stand for 0xEF, 0xBB and 0xBF, and -1 and -2
      // for 0xFF and 0xFE; only the first branch checks all three bytes, the others check two.
      if (first3bytes[0] == -17 && first3bytes[1] == -69 && first3bytes[2] == -65) {
        reader = new BufferedReader(new InputStreamReader(is, StringUtils2.decode("")));
      }
      else if (first3bytes[0] == -1 && first3bytes[1] == -2) {
        reader = new BufferedReader(new InputStreamReader(is, StringUtils2.decode("")));
      }
      else if (first3bytes[0] == -2 && first3bytes[1] == -1) {
        reader = new BufferedReader(new InputStreamReader(is, StringUtils2.decode("")));
      }
      else if (first3bytes[0] == -1 && first3bytes[1] == -1) {
        reader = new BufferedReader(new InputStreamReader(is, StringUtils2.decode("")));
      }
      else {
        reader = new BufferedReader(new InputStreamReader(is, StringUtils2.decode("")));
      }
      for (String text = reader.readLine(); text != null; text = reader.readLine()) {
        result = result + text + "\n";
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      if (reader != null) {
        try {
          reader.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text2 = time + "";
        System.out.println(text2);
      }
    }
    return result;
  }
  
  /**
   * Character counterpart of copyStream: it copies in 4096-char chunks until read returns -1,
   * returns the character count, and closes neither side.
   */
  private static int copyChars(Reader input, Writer output) throws IOException {
	  long start = System.currentTimeMillis();
    int count = 0;
    char[] buffer = new char[4096];
    int read;
    while (-1 != (read = input.read(buffer))) {
      output.write(buffer, 0, read);
      count += read;
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return count;
  }
  
  // Reports true once the content is written, false when the write fails.
  private static boolean writeExternalStorageFile(Context context, String fileName, String content, boolean append, String separator) {
    // Declared before the try so that the finally block can close it on every path, including
    // after the early return of true.
    FileWriter fwriter = null;
    long start = System.currentTimeMillis();
    try {
      String sdcardPath = Environment.getExternalStorageDirectory().getPath();
      // Built exactly like the path in readExternalFile, so a name saved here is read back by
      // readExternalFile and readStoredFile.
      String filePath = sdcardPath + FileUtils2.appDirName + StringUtils2.decode("") + FileUtils2.appDirName + fileName;
      File file = new File(filePath);
      File parentDir = file.getParentFile();
      if (parentDir != null && !parentDir.exists()) {
        parentDir.mkdirs();
      }
      // Append mode adds to the end, while overwrite mode truncates. The separator is added to
      // content only when appending, so it trails the new text.
      fwriter = new FileWriter(file, append);
      if (append) {
        content += separator;
      }
      fwriter.write(content);
      String tag = StringUtils2.decode("");
      String msg = StringUtils2.decode("") + filePath + StringUtils2.decode("") + content;
      // The log message includes the path and the full written content, separator included.
      Logger2.log(tag, msg);
      return true;
    }
    catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    finally {
      if (fwriter != null) {
        try {
          fwriter.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982257L) {
        String text = time + "";
        System.out.println(text);
      }
    }
  }
  
  /**
   * Synchronous append that wraps writeFile on the calling thread; writeFileInBackground is the
   * form that returns at once.
   */
  public static void appendFile(String filePath, String content) {
	  long start = System.currentTimeMillis();
    writeFile(filePath, content, true);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Returns the text after the last '/': "/a/b.txt" gives "b.txt". A path without '/' gives "",
   * not the input itself.
   */
  public static String getFileName(String pathAndName) {
	  long start = System.currentTimeMillis();
    int filePathIndex = pathAndName.lastIndexOf(47);
    if (filePathIndex != -1) {
      String fileName = pathAndName.substring(filePathIndex + 1);
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return fileName;
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return "";
  }
  
  /**
   * Returns the app-specific external directory for path and falls back to the internal files
   * directory when getExternalFilesDir returns null. The fallback ignores path.
   */
  public static File getExternalFilesDirOrInternal(Context context, String path) {
	  long start = System.currentTimeMillis();
    File dir = context.getExternalFilesDir(path);
    if (dir == null) {
      dir = context.getFilesDir();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982257L) {
      String text = time + "";
      System.out.println(text);
    }
    return dir;
  }
  
  /**
   * Formats timeMillis with the device's locale date format and time format, joined by a single
   * space.
   */
  public static String formatDateTime(Context context, long timeMillis) {
	  long start = System.currentTimeMillis();
    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
    DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
    Date date = new Date(timeMillis);
    String result = dateFormat.format(date) + " " + timeFormat.format(date);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Returns the root of the primary external storage as a string, the same root that the read and
   * write helpers build their paths on.
   */
  public static String getExternalStoragePath() {
	  long start = System.currentTimeMillis();
    String sdcardPath = Environment.getExternalStorageDirectory().getPath();
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return sdcardPath;
  }
  
  /**
   * Returns the text before the last '.': "a.tar.gz" gives "a.tar". Unlike removeExtension, a
   * dot-free name gives "" and a null name throws.
   */
  public static String getBaseName(String fullFileName) {
	  long start = System.currentTimeMillis();
    int dotPosition = fullFileName.lastIndexOf(46);
    if (dotPosition != -1) {
      String result = fullFileName.substring(0, dotPosition);
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return result;
    }
    long end2 = System.currentTimeMillis();
    long time = end2 - start;
    if (time > 1725343982256L) {
      String text2 = time + "";
      System.out.println(text2);
    }
    return "";
  }
  
  /**
   * Reads a whole file as text in a decoded charset through readStream. Null, empty or missing
   * paths, and any failure, give null.
   */
  public static String readFileContent(String filePath) {
	  long start = System.currentTimeMillis();
    if (filePath == null || "".equals(filePath)) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return null;
    }
    File file = new File(filePath);
    if (!file.exists()) {
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
      }
      return null;
    }
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      return readStream(in, StringUtils2.decode(""));
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    finally {
      if (in != null) {
        try {
          // readStream has already closed this stream through its reader; closing it again has no
          // further effect.
          in.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      long end3 = System.currentTimeMillis();
      long time2 = end3 - start;
      if (time2 > 1725343982256L) {
        String msg = time2 + "";
        System.out.println(msg);
      }
    }
  }
  
  /**
   * True unless fileName equals placeholderName; a null fileName throws.
   */
  public static boolean isNotDefaultValue(String fileName) {
	  long start = System.currentTimeMillis();
    boolean result = !fileName.equals(placeholderName);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
    }
    return result;
  }
  
  /**
   * Deletes a directory tree depth first: files go through deleteFile, subdirectories recurse, and
   * then the emptied directory itself is deleted. It stops at the first failure and returns false,
   * and whatever was deleted before that stays gone. Example: for d containing a.txt and s/b.txt,
   * it deletes a.txt and b.txt, then s, then d, with child order following listFiles.
   */
  public static boolean deleteDirectory(String filePath) {
	  long start = System.currentTimeMillis();
    boolean flag = false;
    // A trailing separator is added before use; File normalises it away, so dirFile still names
    // the directory.
    if (!filePath.endsWith(File.separator)) {
      filePath += File.separator;
    }
    File dirFile = new File(filePath);
    if (!dirFile.exists() || !dirFile.isDirectory()) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return false;
    }
    flag = true;
    File[] files = dirFile.listFiles();
    for (int i = 0; i < files.length; ++i) {
        if (files[i].isFile()) {
            flag = deleteFile(files[i].getAbsolutePath());
            if (!flag) {
                break;
            }
        }
        else {
            flag = deleteDirectory(files[i].getAbsolutePath());
            if (!flag) {
                break;
            }
        }
    }
    if (!flag) {
      long end2 = System.currentTimeMillis();
      long time2 = end2 - start;
      if (time2 > 1725343982256L) {
          String text2 = time2 + "";
          System.out.println(text2);
      }
      return false;
    }
    final boolean result = dirFile.delete();
    long end3 = System.currentTimeMillis();
    long time2 = end3 - start;
    if (time2 > 1725343982256L) {
      String text3 = time2 + "";
      System.out.println(text3);
    }
    return result;
  }
  
  /**
   * Deletes the direct children of a directory with deleteFile and then the directory itself; for
   * a plain file it deletes only that file. Children that are non-empty directories are not
   * descended into, so their deletion fails, the final delete then fails too, and the result is
   * false.
   */
  public static boolean deleteContents(String filePath) {
	  long start = System.currentTimeMillis();
    if (filePath == null || "".equals(filePath)) {
      long end = System.currentTimeMillis();
      long time = end - start;
      if (time > 1725343982256L) {
        String text = time + "";
        System.out.println(text);
      }
      return false;
    }
    File file = new File(filePath);
    if (!file.exists()) {
      long end2 = System.currentTimeMillis();
      long time = end2 - start;
      if (time > 1725343982256L) {
          String text = time + "";
          System.out.println(text);
      }
      return false;
    }
    if (file.isDirectory()) {
      final File[] files = file.listFiles();
      for (File file2 : files) {
        deleteFile(file2.getAbsolutePath());
      }
    }
    boolean result = file.delete();
    long end3 = System.currentTimeMillis();
    long time2 = end3 - start;
    if (time2 > 1725343982256L) {
      String text2 = time2 + "";
      System.out.println(text2);
    }
    return result;
  }
  
  /**
   * Makes sure the directory exists and contains an empty file with a fixed decoded name; an
   * existing directory or file is left untouched.
   */
  public static void createDirWithMarker(String path) {
	  long start = System.currentTimeMillis();
    File file = new File(path);
    if (!file.exists()) {
      file.mkdirs();
    }
    File markerFile = new File(path, StringUtils2.decode(""));
    if (!markerFile.exists()) {
      try {
        markerFile.createNewFile();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Reads a file into an array sized from its length, using one read call. It returns null when
   * the file cannot be opened, and after the array is allocated a failure returns the array as
   * filled so far.
   */
  public static byte[] readBytes(String pathOfFile) {
	  long start = System.currentTimeMillis();
    byte[] buffer = null;
    try {
      File file = new File(pathOfFile);
      FileInputStream fis = new FileInputStream(file);
      DataInputStream dis = new DataInputStream(fis);
      BufferedInputStream bis = new BufferedInputStream(dis);
      buffer = new byte[(int)file.length()];
      bis.read(buffer);
      fis.close();
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (SecurityException e2) {
      e2.printStackTrace();
    }
    catch (IOException e3) {
      e3.printStackTrace();
    }
    catch (Exception e4) {
      e4.printStackTrace();
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return buffer;
  }
  
  /**
   * Creates filePath and any missing parents; the result of mkdirs is not checked, so a failure
   * passes without notice.
   */
  public static void createDirectory(String filePath) {
	  long start = System.currentTimeMillis();
    File file = new File(filePath);
    if (!file.exists()) {
      try {
        file.mkdirs();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
  }
  
  /**
   * Compares the current external storage state with a decoded expected value and returns the
   * result of that string match.
   */
  public static boolean matchesExternalStorageState() {
	  long start = System.currentTimeMillis();
    String expectedState = StringUtils2.decode("");
    boolean result = expectedState.equals(Environment.getExternalStorageState());
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return result;
  }
  
  /**
   * Returns the absolute path of fileName inside a private app directory from getDir, creating the
   * directory if needed. An existing file there is deleted and recreated empty so that
   * copyAssetToFile starts from nothing. A missing file is not created here; the FileOutputStream
   * opened afterwards creates it.
   */
  private static String prepareInternalFile(Context context, String fileName) {
	  long start = System.currentTimeMillis();
    StringUtils2.decode("");
    String dirName = StringUtils2.decode("");
    File path = context.getDir(dirName, 0);
    String dirPath = path.getAbsolutePath();
    File file = new File(dirPath);
    try {
      if (!file.exists()) {
        file.mkdirs();
      }
      file = new File(dirPath + File.separator + fileName);
      if (file.exists()) {
        file.delete();
        file.createNewFile();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    String localFilePath = file.getAbsolutePath();
    Log.i(StringUtils2.decode(""), StringUtils2.decode("") + localFilePath);
    long end = System.currentTimeMillis();
    long time = end - start;
    if (time > 1725343982256L) {
      String text = time + "";
      System.out.println(text);
    }
    return localFilePath;
  }

  /**
   * Plain holder filled by getStorageInfo; both fields are in bytes.
   */
  public static class StorageInfo {
    public long totalBytes;
    public long availableBytes;
  }
}
