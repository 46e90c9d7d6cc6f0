/*
 * Shows a draggable floating call head over other apps through WindowManager, and switches it to a
 * progress spinner when it is tapped. The constructor inflates the layout and attaches it hidden.
 * show positions, animates and wires touch handling, and hide animates it out while leaving the
 * window attached. One LayoutParams instance is shared by the constructor, show and the drag
 * handler, so each updateViewLayout call applies whatever position was written last.
 */
package com.zenretro.jitcall.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenretro.jitcall.R
import timber.log.Timber

/**
 * The floating call head is added to WindowManager once, in init or in a later show if that
 * failed, and afterwards only shown or hidden by visibility, until remove takes it out of the
 * window manager.
 */
@SuppressLint("ClickableViewAccessibility")
class JitCallOverlayView(private val context: Context) {

    /**
     * Called when a touch is recognised as a tap, after the icon has been swapped for the spinner.
     */
    interface OnClickListener {
        fun onClick()
    }

    private val callHeadView: View
    private val layoutCallHead: FrameLayout
    private val progressBar: ProgressBar
    private val ivCallHead: ImageView?
    private val layoutParams: WindowManager.LayoutParams
    private val windowManager: WindowManager

    init {
        callHeadView = LayoutInflater.from(context).inflate(R.layout.layout_jit_call_overlay_view, null)
        layoutCallHead = callHeadView.findViewById(R.id.layout_call_head)
        // Starts GONE, so the window attached by init stays invisible until show runs.
        layoutCallHead.visibility = View.GONE
        progressBar = callHeadView.findViewById(R.id.progress_bar)
        ivCallHead = callHeadView.findViewById<View>(R.id.iv_call_head) as ImageView

        // Android O and later reject TYPE_PHONE for third-party overlays, so
        // TYPE_APPLICATION_OVERLAY is required there.
        val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            layoutFlag,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            // With TOP|START gravity, x and y are pixel offsets from the top-left corner, so drag
            // deltas can be added to them directly.
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 100
        }

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        addToWindow()
    }

    private fun addToWindow() {
        try {
            windowManager.addView(callHeadView, layoutParams)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun show(onClickListener: OnClickListener) {
        Timber.d("Show call head notification...")

        // Resets the position on every show, so a head dragged earlier reappears at (0, 100).
        layoutParams.apply {
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 100
        }
        if (callHeadView.parent == null) {
            addToWindow()
        } else {
            windowManager.updateViewLayout(callHeadView, layoutParams)
        }

        val scaleUpToShow = AnimationUtils.loadAnimation(context, R.anim.scale_up_to_show)
        scaleUpToShow.duration = 200
        layoutCallHead.startAnimation(scaleUpToShow)
        layoutCallHead.visibility = View.VISIBLE

        // Undoes the icon-to-spinner swap left by a previous tap.
        ivCallHead?.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        //region position call head manually on drag
        ivCallHead?.setOnTouchListener(object : View.OnTouchListener {

            private var initialX: Int = 0
            private var initialY: Int = 0
            private var initialTouchX: Float = 0f
            private var initialTouchY: Float = 0f

            private val CLICK_TIME_THRESHOLD = 200 // 200 ms

            private var lastTouchDown: Long = 0

            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = layoutParams.x
                        initialY = layoutParams.y
                        initialTouchX = motionEvent.rawX
                        initialTouchY = motionEvent.rawY

                        lastTouchDown = System.currentTimeMillis()

                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        val currentTime = System.currentTimeMillis()
                        // Only press duration is checked, not distance moved. For example, a down
                        // at 1000 ms and an up at 1150 ms gives 150 < 200, so it counts as a click
                        // even if the finger moved.
                        if (currentTime - lastTouchDown < CLICK_TIME_THRESHOLD) {
                            // It's a Click
                            Timber.d("call head clicked...")

                            // The spinner stays visible until a later show restores the icon.
                            view.visibility = View.GONE
                            progressBar.visibility = View.VISIBLE

                            onClickListener.onClick()
                        }
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        layoutParams.apply {
                            // Moves by the raw screen delta since the down event. For example,
                            // initialX 0, a down at rawX 50 and a move to rawX 80 give x = 30.
                            x = initialX + (motionEvent.rawX - initialTouchX).toInt()
                            y = initialY + (motionEvent.rawY - initialTouchY).toInt()
                        }
                        windowManager.updateViewLayout(callHeadView, layoutParams)
                        return true
                    }
                }
                // Other actions, such as ACTION_CANCEL, are left unconsumed.
                return false
            }
        })
        //endregion
    }

    fun hide() {
        Timber.d("Hide call head notification...")

        val scaleDownToHide = AnimationUtils.loadAnimation(context, R.anim.scale_down_to_hide)
        scaleDownToHide.duration = 200

        scaleDownToHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // Visibility is set only after the animation ends, so the scale-down can play before
            // the view disappears.
            override fun onAnimationEnd(animation: Animation) {
                layoutCallHead.visibility = View.GONE
            }
        })

        layoutCallHead.startAnimation(scaleDownToHide)
    }

    fun remove() {
        // Skips removal when the view was never attached or was already removed. A later show will
        // then add it again.
        if (callHeadView.parent != null) {
            windowManager.removeViewImmediate(callHeadView)
        }
    }
}
