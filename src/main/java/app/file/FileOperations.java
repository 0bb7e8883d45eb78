/*
 * Abstraction over file system actions: checking existence, creating, copying, touching and
 * reading modification times, and opening files as FileHandle or FileStream objects. Callers can
 * use the shared DEFAULT instance, a DefaultFileOperations, or pass in another implementation.
 */
package app.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.JvmField;

import app.stream.FileHandle;
import app.stream.FileStream;

public interface FileOperations {
    @JvmField DefaultFileOperations DEFAULT = new DefaultFileOperations();

    boolean exists(File file);

    void create(File file) throws IOException;

    void copy(File source, File dest) throws IOException;

    FileHandle openInput(File file) throws FileNotFoundException;

    FileHandle openOutput(File file) throws FileNotFoundException;

    FileStream openStream(File file) throws FileNotFoundException;

    void touch(File file) throws IOException;

    long lastModified(File file);
}
