/*
 * Base fragment that injects three dialogs through the Dagger DialogComponent in onCreate,
 * inflates the layout from setLayoutId into its container and calls setView once the host activity
 * is created. The header and back helpers forward to the host activity, which must be a
 * BaseActivity. The file also defines a ViewGroup.inflate extension that the fragment uses for its
 * view.
 */
package com.sj33333.yimentong.data

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.sj33333.wgzs.safe.View.DaggerDialogComponent
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.wgzs.safe.View.LoadingDialog
import com.sj33333.yimentong.data.view.JudeDialog
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS
import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var mJudeDialog: JudeDialog
        protected set
    @Inject
    protected lateinit var mLoadingDialog: LoadingDialog
    @Inject
    protected lateinit var mLoadingDialogS: LoadingDialogS


    abstract fun setLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so context is non-null here, and injection
        // completes before any view callback uses the dialogs.
        DaggerDialogComponent.builder().dialogModule(DialogModule(context!!)).build().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null container throws, so this fragment must be placed into a container view.
        return container!!.inflate(setLayoutId())
    }

    protected open fun setView() {}

    // The support library 28 Fragment has no requireView(); the view exists from onCreateView on.
    fun requireView(): View = view!!

    fun keyBoardCancel(context: Context) {
        // context must be an Activity; if its decor view does not exist yet, nothing is hidden.
        val v = (context as Activity).window.peekDecorView()
        if (null != v) {
            val inputmanger = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    fun setHeaderTitle(text: String) {
        // Silently does nothing when the host is not a BaseActivity.
        if (activity is BaseActivity)
            (activity as BaseActivity).setHeaderTitle(text)
    }

    fun setLeftTitle(isLeftShowed: Boolean, onLeftClick: ((View) -> Unit)?) {
        (activity as BaseActivity).setHeaderLeft(isLeftShowed, onLeftClick)
    }

    /**
     * Pops the top fragment, or finishes the activity when one or no fragment is active.
     */
    fun back() {
        (activity as BaseActivity).mExSupportFragmentManager.backfragment(false)
    }


}

fun ViewGroup.inflate(layoutId: Int): View {
    // attachToRoot is false, so the view gets the parent's layout params but is not added; the
    // fragment manager adds it.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}
