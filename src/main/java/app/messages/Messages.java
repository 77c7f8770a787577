package app.messages;

import android.content.Context;
import android.widget.Toast;

import app.textdata.PackedStringTable;

/**
 * Shows string number {@code id} of the packed table as a toast.
 */
public class Messages {
    public static void show(int id, Context context, int duration) {
        Toast.makeText(context, PackedStringTable.decode(id), duration).show();
    }
}
