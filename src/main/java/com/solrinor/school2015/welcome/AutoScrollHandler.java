/*
 * Drives the banner's auto-scroll. Each message with what 0 moves the fragment's ViewPager one
 * page forward and queues the same message again 8000 ms later, so the loop runs until the
 * fragment clears its scrollHandler queue.
 */
package com.solrinor.school2015.welcome;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final MainPageFragment fragment;

    AutoScrollHandler(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int curItem = fragment.viewPager.getCurrentItem();
                fragment.viewPager.setCurrentItem(curItem + 1);
                fragment.scrollHandler.sendEmptyMessageDelayed(0, 8000L);
                break;
            default:
                break;
        }
    }
}
