/*
 * Abstracts the file operations storage code needs: opening files as Sink2 or Source streams,
 * creating, copying, deleting, sizing and lock-checking them. Callers can use the shared DEFAULT
 * instance or another implementation.
 */
package app.storage;

import app.buffer.Sink2;
import app.buffer.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.JvmField;

public interface FileOps {

    @JvmField
    DefaultFileOps DEFAULT = new DefaultFileOps();

    Sink2 openStream(File file) throws FileNotFoundException;

    Sink2 openInput(File file) throws FileNotFoundException;

    Source openOutput(File file) throws FileNotFoundException;

    void createFile(File file) throws IOException;

    void deleteRecursively(File file) throws IOException;

    void copyFile(File source, File target) throws IOException;

    long getSize(File file);

    boolean isLocked(File file);
}
