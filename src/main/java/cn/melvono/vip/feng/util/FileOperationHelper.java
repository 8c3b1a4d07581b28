/*
 * Adds nothing to FileOperation and exposes the same file methods.
 */
package cn.melvono.vip.feng.util;

public class FileOperationHelper extends FileOperation {
}
