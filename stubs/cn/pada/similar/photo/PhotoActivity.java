// Stand-in for the similar-photo library's photo screen (outside code, not available here): a
// plain screen with its title.
package cn.pada.similar.photo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;

public class PhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.photo_clean);
        setContentView(title);
    }
}
