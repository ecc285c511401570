/*
 * Covers three view helpers under a plain Application. First, the holder that
 * ModalViewHolderFactory builds from its three providers (display config, inflater and message):
 * buildView fills, colours or hides the image, title, body, action button and background, and
 * wires the click and back-key listeners. Second, MotionHelper, which reads its onShow and onHide
 * attributes into flags and keeps its progress whether or not it references views. Third,
 * MainHandlerFactory.createHandler, which makes handlers on the main looper whose messages are
 * asynchronous only when asked.
 */
package com.wellelin.teligramweb.pieces

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.display.DisplayConfig
import app.inapp.ModalViewHolder
import app.inapp.ModalViewHolderFactory
import app.message.ImageElement
import app.message.MessageAction
import app.message.MessageButton
import app.message.ModalMessage
import app.message.TextElement
import app.motion.MotionHelper
import com.google.firebase.inappmessaging.model.MessageType
import looper.MainHandlerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import androidx.constraintlayout.widget.R as CR

// The pieces have no caller in the app, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewPiecesTest {
    /**
     * A getter, so the application is fetched each time it is used rather than captured when the
     * test object is built.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a text element; a null hex leaves its colour unset.
     */
    private fun text(t: String?, hex: String?) = TextElement().apply { text = t; hexColor = hex }

    @Test
    fun modalHolderFromFactoryBindsAFullAndAnEmptyMessage() {
        val action = MessageAction().apply { button = MessageButton().apply { text = text("OK", "#0000FF") } }
        val full = ModalMessage().apply {
            messageType = MessageType.MODAL
            image = ImageElement().apply { imageUrl = "https://example.invalid/a.png" }
            title = text("Hello", "#FF0000")
            body = text("Body text", "#00FF00")
            this.action = action
            backgroundHexColor = "#123456"
        }
        // The config's two values reappear as the image's limits: 100 as maxHeight and 200 as
        // maxWidth.
        val config = DisplayConfig(100, 200)
        // Counts calls to each provider: index 0 for config, 1 for inflater, 2 for message.
        val calls = IntArray(3)
        val factory = ModalViewHolderFactory(
            { calls[0]++; config }, { calls[1]++; LayoutInflater.from(ctx) }, { calls[2]++; full })
        val holder = factory.get() as ModalViewHolder
        // Each get builds a new holder and calls every provider once, so two gets leave each
        // counter at 2.
        assertNotSame(holder, factory.get())
        assertEquals(listOf(2, 2, 2), calls.toList())
        assertSame(config, holder.screenConfig)

        val clicks = mutableListOf<String>()
        // buildView takes a map from message action to its listener plus a dismiss listener, and
        // returns the holder's layoutListener.
        val listener = holder.buildView(
            mapOf(action to View.OnClickListener { clicks += "action" }), View.OnClickListener { clicks += "dismiss" })
        assertSame(holder.layoutListener, listener)
        assertEquals(View.VISIBLE, holder.imageView.visibility)
        assertEquals(100, holder.imageView.maxHeight)
        assertEquals(200, holder.imageView.maxWidth)
        assertEquals(View.VISIBLE, holder.messageTitle.visibility)
        assertEquals("Hello", holder.messageTitle.text.toString())
        // The hex colours map onto the text colours: "#FF0000" gives Color.RED for the title,
        // "#00FF00" green for the body and "#0000FF" blue for the button.
        assertEquals(Color.RED, holder.messageTitle.currentTextColor)
        assertEquals(View.VISIBLE, holder.bodyScroll.visibility)
        assertEquals("Body text", holder.messageBody.text.toString())
        assertEquals(Color.GREEN, holder.messageBody.currentTextColor)
        assertEquals(View.VISIBLE, holder.actionButton.visibility)
        assertEquals("OK", holder.actionButton.text.toString())
        assertEquals(Color.BLUE, holder.actionButton.currentTextColor)
        assertEquals(Color.parseColor("#123456"), (holder.contentRoot.background as ColorDrawable).color)
        // Three inputs go in: action button, collapse button and back key. The click log shows one
        // action and two dismissals, so the back key on modalRoot also calls the dismiss listener.
        holder.actionButton.performClick()
        holder.collapseButton.performClick()
        holder.modalRoot.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf("action", "dismiss", "dismiss"), clicks)

        // A blank title, no colour and no other parts.
        val empty = ModalMessage().apply { messageType = MessageType.MODAL; title = text("", null) }
        val bare = ModalViewHolderFactory({ config }, { LayoutInflater.from(ctx) }, { empty }).get() as ModalViewHolder
        // An empty action map is accepted and the layout listener is still returned.
        assertSame(bare.layoutListener, bare.buildView(emptyMap(), View.OnClickListener { }))
        // Every part of the empty message is hidden, and the background falls back to white.
        assertEquals(View.GONE, bare.imageView.visibility)
        assertEquals(View.GONE, bare.messageTitle.visibility)
        assertEquals(View.GONE, bare.bodyScroll.visibility)
        assertEquals(View.GONE, bare.messageBody.visibility)
        assertEquals(View.GONE, bare.actionButton.visibility)
        assertEquals(Color.WHITE, (bare.contentRoot.background as ColorDrawable).color)
    }

    @Test
    fun motionHelperReadsOnShowOnHideAndKeepsProgress() {
        // onShow true and onHide false set visibleFlag and clear hiddenFlag.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(CR.attr.onShow, "true")
            .addAttribute(CR.attr.onHide, "false")
            .build()
        val helper = MotionHelper(ctx, attrs)
        assertTrue(helper.visibleFlag)
        assertFalse(helper.hiddenFlag)
        // Giving only onHide leaves visibleFlag false.
        val hidden = MotionHelper(ctx, Robolectric.buildAttributeSet().addAttribute(CR.attr.onHide, "true").build())
        assertFalse(hidden.visibleFlag)
        assertTrue(hidden.hiddenFlag)

        val parent = ConstraintLayout(ctx)
        val child = TextView(ctx).apply { id = View.generateViewId() }
        parent.addView(child)
        parent.addView(helper)
        // Progress starts at 0.
        assertEquals(0f, helper.progress, 0f)
        // Progress is stored even before any views are referenced.
        helper.setProgress(0.5f)
        assertEquals(0.5f, helper.progress, 0f)
        // After ids are set, the next setProgress resolves them to the child views and still keeps
        // the value.
        helper.referencedIds = intArrayOf(child.id)
        helper.setProgress(0.75f)
        assertSame(child, helper.helperViews[0])
        assertEquals(0.75f, helper.progress, 0f)
    }

    @Test
    fun mainHandlerFactoryMakesAsyncAndPlainHandlers() {
        // An async handler marks the messages sent through it as asynchronous, and it runs on the
        // looper it was given.
        val main = Looper.getMainLooper()
        val async = MainHandlerFactory.createHandler(main, true)
        val m = Message.obtain(async)
        async.sendMessage(m)
        assertSame(main, async.looper)
        assertTrue(m.isAsynchronous)

        // With false, messages keep their normal ordering and are not marked asynchronous.
        val plain = MainHandlerFactory.createHandler(main, false)
        val p = Message.obtain(plain)
        plain.sendMessage(p)
        assertFalse(p.isAsynchronous)
    }
}
