/*
 * Background loop that waits four seconds, posts message 100 to the fragment's handler, then
 * checks the stopped flag.
 */
package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

/**
 * 轮播图效果线程
 * 每次休眠4秒中，后发送消息给handler切换图片
 * 当Fragment进入onstop()周期时，stopped标记置为true，退出线程循环
 *
 */
class SlideshowTask implements Runnable {

	final SlideshowFragment owner;

	SlideshowTask(SlideshowFragment ownerN) {
		owner = ownerN;
	}

	@Override
	public void run() {

		while (true) {
			try {

				Thread.sleep(4000);

				owner.handler.sendEmptyMessage(100);
				System.out.println("=======run()=========");

				// The check comes after the send, so a switch is posted even on the pass that ends
				// the loop. An interrupt only prints its trace, and the loop carries on.
				if (owner.stopped) {
					break;
				}
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}
}
