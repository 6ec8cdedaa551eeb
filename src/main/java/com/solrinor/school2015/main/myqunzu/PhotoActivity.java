/*
 * Shows one photo through a PhotoFragment, taking its full and thumbnail URIs from the Intent
 * extras photo and thumbnail. A menu item copies a downloaded local copy into RongCloud/Image on
 * external storage. onCreate wires the back and icon views, then finds the fragment before loading
 * into it. Saving reads localUri, which stays null until something assigns it; while it is null,
 * saving only asks the user to wait.
 */
package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends FragmentActivity {

    // uri of photo being shown
    Uri photoUri;
    /**
     * Path of the downloaded file that saving copies from; null means the file is not ready.
     */
    Uri localUri;

    ImageButton backButton;
    TextView iconView;

    /**
     * Takes the first fragment of the fragment manager as the photo fragment.
     */
    protected void findPhotoFragment() {
        // This needs the layout set in onCreate to have added the fragment already; an empty list
        // makes get(0) throw.
        PhotoFragment fragment = (PhotoFragment) getSupportFragmentManager().getFragments().get(0);
        photoFragment = fragment;
    }

    PhotoFragment photoFragment;

    /**
     * Copies oldPath to newPath in 1444-byte chunks. Nothing is copied, and no success shown, when
     * oldPath does not exist.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            // Running total of bytes copied, printed after each chunk. For example, a 3000-byte
            // file is read as 1444, 1444, then 112 bytes.
            int bytesum = 0;
            int bytesread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((bytesread = inStream.read(buffer)) != -1) {
                    bytesum += bytesread; //字节数文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, bytesread);
                }
                inStream.close();
                Toast.makeText(this,"文件保存成功！",Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            // Any exception, such as one opening newPath in a directory that does not exist, ends
            // the copy with this error toast.
            Toast.makeText(this,"文件保存出错！",Toast.LENGTH_SHORT).show();

            e.printStackTrace();

        }
    }


    /**
     * Loads photo using uri from Intent passed to this Activity when it was started.
     */
    protected void loadPhoto() {
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumb = getIntent().getParcelableExtra("thumbnail");

        // Stored even when null, because onCreateOptionsMenu checks it to decide whether to offer
        // saving.
        photoUri = photo;

        // Without a photo extra, the fragment gets nothing to show, and the thumbnail is not used
        // on its own.
        if (photo != null) {
            photoFragment.initPhoto(photo, thumb, new PhotoDownloadCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);

        backButton = (ImageButton) findViewById(R.id.back);

        backButton.setOnClickListener(new PhotoCloseListener(this));

        iconView = (TextView) findViewById(R.id.icon);

        iconView.setOnClickListener(new IconClickListener(this));

        // Order matters: loadPhoto uses photoFragment, which findPhotoFragment sets.
        findPhotoFragment();
        loadPhoto();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The prefix test matches both http and https; photos with any other scheme get no save
        // menu.
        if (photoUri != null && photoUri.getScheme().startsWith("http")) {
            getMenuInflater().inflate(R.menu.photo, menu);

            return super.onCreateOptionsMenu(menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.icon) {
            if (localUri == null) {
                Toast.makeText(this,"正在下载，请稍后保存！",Toast.LENGTH_SHORT).show();

                return true;
            }

            File sdcardDir = Environment.getExternalStorageDirectory();
            File imgDir = new File(sdcardDir, "RongCloud/Image");

            if(!imgDir.exists()) {
                imgDir.mkdirs();
            }
            File oldFile = new File(localUri.getPath());

            // For example, a cached file named abc is saved as RongCloud/Image/abc.jpg. The suffix
            // is added even when the name already ends in one.
            File newFile = new File(imgDir.getAbsolutePath(), oldFile.getName() + ".jpg");

            // An existing target counts as already saved and is never overwritten.
            if (newFile.exists()) {
                Toast.makeText(this,"文件保存成功！",Toast.LENGTH_SHORT).show();

                return true;
            } else {
                copyFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
            }

        }

        // Reached after a copy too, so the superclass decides what this method returns for the
        // icon item.
        return super.onOptionsItemSelected(item);

    }
}
