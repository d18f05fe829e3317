/*
 * Wraps a single-record RMS store as a data stream for either reading or writing. openRead loads
 * record 1 of an existing store into input, while openWrite collects writes to output in memory.
 * Callers use the public stream and then call save(). save() closes the read side, or writes the
 * buffered bytes as the store's record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreFile
{

    /**
     * At most one of input and output is set: output when out is given, otherwise input if record
     * 1 could be read.
     */
    private RecordStoreFile(OutputStream out, String name)
    {
        recordStore = null;
        storeName = name;
        if(out != null)
        {
            byteBuffer = out;
            output = new DataOutputStream(byteBuffer);
        } else
        {
            try
            {
                // Opens without creating. A missing store or record, or any other exception,
                // leaves input null, so readers must check it; save() still closes the store.
                recordStore = RecordStore.openRecordStore(storeName, false);
                recordStore.enumerateRecords(null, null, true);
                byte recordData[] = recordStore.getRecord(1);
                ByteArrayInputStream byteStream = new ByteArrayInputStream(recordData);
                input = new DataInputStream(byteStream);
            }
            catch(Exception _ex) { }
        }
    }

    /**
     * In read mode this closes the store. In write mode it stores the buffered bytes as record 1.
     * A second call does nothing because both streams and the store are set to null.
     */
    public final void save()
    {
        try
        {
            if(input != null)
            {
                input.close();
                input = null;
            }
            try
            {
                if(recordStore != null)
                    recordStore.closeRecordStore();
                recordStore = null;
            }
            catch(Exception _ex) { }
            if(output != null)
            {
                RecordStore store = null;
                try
                {
                    byte data[] = ((ByteArrayOutputStream)byteBuffer).toByteArray();
                    store = RecordStore.openRecordStore(storeName, true);
                    // In RMS a new store's first added record gets id 1, so later saves overwrite
                    // that same record with setRecord.
                    if(store.getNumRecords() != 0)
                        store.setRecord(1, data, 0, data.length);
                    else
                        store.addRecord(data, 0, data.length);
                    store.closeRecordStore();
                }
                catch(RecordStoreException _ex)
                {
                    // On a store failure the bytes are dropped without notice; the store is still
                    // closed and output released below.
                    try
                    {
                        if(store != null)
                            store.closeRecordStore();
                    }
                    catch(RecordStoreException _ex2) { }
                }
                output.close();
                output = null;
            }
        }
        catch(IOException _ex) { }
    }

    /**
     * Returns a reader whose input is null when the store or its record 1 cannot be read.
     */
    public static RecordStoreFile openRead(String name)
    {
        return new RecordStoreFile(null, name);
    }

    /**
     * Nothing reaches the store until save() runs.
     */
    public static RecordStoreFile openWrite(String name)
    {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        return new RecordStoreFile(byteStream, name);
    }

    public DataInputStream input;
    public DataOutputStream output;
    private RecordStore recordStore;
    private OutputStream byteBuffer;
    private String storeName;
}
