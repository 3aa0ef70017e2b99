/*
 * Stand-in for the device's Google Fonts provider (authority com.google.android.gms.fonts, part
 * of Google Play services, which is not rebuilt here). It serves the fonts of this folder,
 * stubs/fonts/<family>.ttf, read from the project's root: the query "query = ?" with a family
 * name gives one row for a family it has and none for one it lacks, and openFile gives the file
 * of content://com.google.android.gms.fonts/file/<file_id>.
 *
 * The host installs it (see fonts() in the tests' helper): Robolectric's package manager gets
 * the package com.google.android.gms with this provider, signed with google_fonts_certs.
 */
package com.google.android.gms.fonts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class FontsProvider extends ContentProvider {
    private static final File FOLDER = new File("stubs/fonts");

    /** The folder's font files by name; a file's id is its place here. */
    private static String[] files() {
        String[] names = FOLDER.list((dir, name) -> name.endsWith(".ttf"));
        Arrays.sort(names);
        return names;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "file_id", "font_ttc_index",
                "font_variation_settings", "font_weight", "font_italic", "result_code"});
        int id = Arrays.asList(files()).indexOf(selectionArgs[0] + ".ttf");
        if (id >= 0) {
            cursor.addRow(new Object[] {id, id, 0, null, 400, 0, 0});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(FOLDER, files()[Integer.parseInt(uri.getLastPathSegment())]);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
