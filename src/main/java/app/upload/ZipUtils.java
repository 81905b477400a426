/*
 * Zips a set of directories into one archive after filtering out paths that are missing or are not
 * directories.
 */
package app.upload;

import android.text.TextUtils;

import app.logging.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipUtils {

  /**
   * 通过源目录数组 fileDirs ，创建压缩文件并写入到磁盘
   * @param fileDirs 源目录地址数组
   * @param targetFilePath 目标文件压缩目录地址
   * @return 是否成功生成
   */
  public static boolean zipDirectories(String[] fileDirs, String targetFilePath){
    if(fileDirs == null || fileDirs.length == 0 || TextUtils.isEmpty(targetFilePath)){
      return false;
    }
    List<File> fileList = new ArrayList<>(fileDirs.length);
    File fileDir;
    for (String fileDirStr : fileDirs) {
      fileDir = new File(fileDirStr);
      // Bad entries are logged and skipped rather than failing the call: given a and missing, only
      // a is zipped, and if none remain the result is false.
      if(!fileDir.exists() || !fileDir.isDirectory()){
        ErrorLogger.log("ZipLoginput fileDir "+fileDirStr+" not exists");
      }else {
        fileList.add(fileDir);
      }
    }
    if(fileList.size() == 0){
      return false;
    }
    File targetZipFile = new File(targetFilePath);
    // An existing target file is deleted before ZipCompressor.compress runs, and compress's result
    // is returned as is.
    if(targetZipFile.exists()){
      targetZipFile.delete();
    }
    return ZipCompressor.compress(fileList.toArray(new File[fileList.size()]),targetZipFile);
  }
}
