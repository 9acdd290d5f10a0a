/*
 * Base for MVVM fragments: onCreate reads the subclass's two type arguments to get its ViewModel
 * from ViewModelProvider and to inflate its ViewBinding by reflection. onCreateView caches the
 * binding root and runs init, initView, initClick, initData and initVM in that order, once per
 * created view; onDestroyView clears the cache so a recreated view repeats the chain. The
 * ViewModel's isShowLoading LiveData drives one lazily built ProgressDialog, and EventBus messages
 * reach subclasses through handleEvent. The fragment stays registered on EventBus from its first
 * view until onDestroy.
 */
package com.norrarix.oxygentest.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.view.ProgressDialog

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 本框架基于MVVM，View与ViewModel数据互相响应
 * ViewModel和View都只用创建实例就好，互相之间调用不用考虑
 * contentView刷新adapter的操作只需observe对应的对象更新就好
 * 【不需要】直接调用ViewModel的A方法然后王后面添加adapter更新的代码等
 */

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {
    private var isViewCreated = false
    private var loadingDialog: ProgressDialog? = null
    lateinit var mContext: FragmentActivity
    var contentView: View? = null

    /**
     * 结合创建activity使用，直接创建好对应的父类ViewModel
     * 通过整个写好的[BaseFragment]初始化对应ViewModel
     */
    lateinit var vm: VM

    /***
     * 将binding泛型赋值给全局的属性
     */
    @get:JvmName("binding")
    lateinit var v: VB

    /** The binding, in the call form the screens use. */
    fun getV(): VB = v

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast needs the concrete class to extend BaseFragment directly with concrete type
        // arguments; otherwise genericSuperclass is not a ParameterizedType, or the argument is
        // not a Class, and this throws ClassCastException.
        val sType = javaClass.genericSuperclass
        val vmClass: Class<VM> = (sType as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>
        // Scoped to this fragment, so the same instance survives configuration changes and is
        // cleared only when the fragment is finally destroyed.
        vm = ViewModelProvider(this).get(vmClass)
        val vbClass = sType
            .actualTypeArguments[1] as Class<VB>
        // inflate(LayoutInflater) is the static factory each binding class has, hence the null
        // receiver below; the binding is built once per fragment instance, not once per view.
        val method: Method = vbClass.getMethod("inflate",LayoutInflater::class.java)
        //调用改方法，返回创建的viewBinding
        v = method.invoke(null,layoutInflater) as VB

        // Requires the host to be an AppCompatActivity; any other host throws here.
        mContext = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs the setup chain only when no view is cached; after onDestroyView the same binding
        // root is handed back and the chain runs again.
        if (contentView == null) {
            contentView = v.root
            init()
            initView()
            initClick()
            initData()
            initVM()
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated= true
    }

    private fun init() {
        // 视图重建时会再次执行，避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Observed with viewLifecycleOwner so these observers are removed with the view and added
        // again with the next one, instead of piling up.
        vm.isShowLoading.observe(viewLifecycleOwner, { isShow ->
            if (isShow) showLoading()
            else dismissLoading()
        })
        vm.errorData.observe(viewLifecycleOwner, {
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses the default thread mode, so handleEvent runs on the thread that posted the message.
     */
    @Subscribe
    fun onEventMainThread(msg: EventMessage) {
        handleEvent(msg)
    }

    /**
     * 获取类名
     */
    open fun getClassName(): String {
        return try {
            // Gives the runtime subclass's fully qualified name, not BaseFragment's.
            javaClass.name.toString()
        } catch (e: Exception) {
            "BaseFragment"
        }
    }

    /**
     * 初始化控件
     */
    abstract fun initView()

    /**
     * 初始化事件监听
     */
    abstract fun initClick()

    /**
     * 初始化相关数据
     */
    abstract fun initData()

    /**
     * 将ViewModel和View的数据绑定
     */
    abstract fun initVM()

    /**
     * 显示进度条
     */
    open fun showLoading() {
        // One dialog is reused while it exists; dismissLoading drops it, so the next call builds a
        // fresh one.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(mContext)
            loadingDialog!!.setTheme(1)
            loadingDialog!!.setCancelable(false)
        }
        //防止dialog多次显示
        loadingDialog!!.show()
    }

    /**
     * 显示进度条 带文字信息的
     */
    fun showLoading(string: String) {
        // The text is applied only when a new dialog is built; a dialog that already exists keeps
        // its earlier message.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(mContext)
            loadingDialog!!.setTheme(1)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setMessage(string)
        }
        //防止dialog多次显示
        loadingDialog!!.show()
    }

    /**
     * 关闭进度条
     */
    open fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view, and clearing contentView lets
        // the next onCreateView rerun the setup chain.
        dismissLoading()
        if (contentView != null)
        {
            contentView = null
        }

    }

    /**
     * 监听EventBus，相关遍历监听一次全部解决
     * 需要对应接收的可以重写此方法
     *
     * @param msg
     */
    open fun handleEvent(msg: EventMessage) {

    }
}
