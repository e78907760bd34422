/*
 * List adapter shared by three unrelated lists, picked by the constructor through kind. Kind 0
 * shows currency rows from a CurrencyConvertDialog with a radio button per row. Kind 1 shows day
 * options for a spinner and reuses rows through a DateLabels tag. Kind 2 shows bank institutions
 * with names and logos loaded by Glide. The untyped fields source and data hold different things
 * per kind, so every override casts them according to kind.
 */
package app.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.accountsdrawer.DateLabels
import app.accountsdrawer.DayOption
import app.click.ActionClickListener
import com.bumptech.glide.Glide
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel

class SelectionAdapter : BaseAdapter {

    /**
     * Holds the dialog for kind 0 and the bank model list for kind 2; read as a LayoutInflater for
     * kind 1.
     */
    var source: Any? = null
    /**
     * Holds the row list for kind 0 and the activity, used as Context, for kind 2; read as the
     * DayOption list for kind 1.
     */
    var data: Any? = null
    val kind: Int

    constructor(dialog: CurrencyConvertDialog, list: ArrayList<*>) {
        kind = 0
        source = dialog
        data = list
    }

    /**
     * The roles are swapped here: the activity goes into data and the list into source, the
     * reverse of the kind 0 constructor.
     */
    constructor(activity: androidx.fragment.app.FragmentActivity, list: ArrayList<*>) {
        kind = 2
        data = activity
        source = list
    }

    constructor() {
        kind = 1
    }

    override fun getCount(): Int {
        return when (kind) {
            0 -> (data as ArrayList<*>).size
            1 -> (data as ArrayList<*>).size
            else -> (source as List<*>).size
        }
    }

    override fun getItem(position: Int): Any? {
        return when (kind) {
            0 -> (data as ArrayList<*>)[position]
            1 -> (data as ArrayList<*>)[position] as DayOption?
            else -> null
        }
    }

    /**
     * Only kind 0 gives distinct ids (the position); kinds 1 and 2 report 0 for every row.
     */
    override fun getItemId(position: Int): Long {
        return when (kind) {
            0 -> position.toLong()
            1 -> 0L
            else -> 0L
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        when (kind) {
            0 -> {
                // Kind 0 inflates a new row on every call and ignores convertView.
                val listItemView = (source as CurrencyConvertDialog).activity!!
                    .layoutInflater.inflate(R.layout.dialog_main_currency_list_item, null)
                        as LinearLayout

                val rbTitle = listItemView.findViewById<TextView>(R.id.rbTitle) as RadioButton
                val tvDescription = listItemView.findViewById<TextView>(R.id.tvDescription)

                // Each row is an array read by position: index 1 is the title, 2 the description
                // and 3 the checked flag; index 0 is not read here.
                val item = (data as ArrayList<*>)[position] as Array<*>
                rbTitle.text = item[1] as String?
                rbTitle.isChecked = item[3] as Boolean
                tvDescription.text = item[2] as String?

                rbTitle.setOnClickListener(
                    ActionClickListener(
                        10, this@SelectionAdapter, item
                    )
                )

                return listItemView
            }

            1 -> {
                var view = convertView
                val item = (data as ArrayList<*>)[position] as DayOption?

                var tags: DateLabels
                // The two labels are looked up once when a row is inflated and kept in the view's
                // tag, so a recycled row skips findViewById.
                if (view == null) {
                    view = (source as LayoutInflater).inflate(
                        R.layout.timespan_fin_month_spinner_layout, null
                    )

                    tags = DateLabels()
                    tags.startLabel = view.findViewById<View>(R.id.tvSpinnerTextBase) as TextView
                    tags.endLabel = view.findViewById<View>(R.id.tvSpinnerTextSup) as TextView

                    view.tag = tags
                } else {
                    tags = view.tag as DateLabels
                }

                // A null item leaves the labels untouched, so a recycled row keeps the previous
                // row's text.
                if (item != null) {
                    val dayLabel = item.dayLabel
                    // The base text is prefix, ordinal and dotNotation concatenated. For example,
                    // prefix "Day ", ordinal 3 and dotNotation "." give "Day 3."; supNotation
                    // fills the second label.
                    val headerBase: String =
                        dayLabel.prefix + item.dayOrdinal + dayLabel.dotNotation
                    val headerSup: String = dayLabel.supNotation
                    tags.startLabel.text = headerBase
                    tags.endLabel.text = headerSup
                }

                return view
            }

            else -> {
                val appContext = data as Context?
                val inflater =
                    appContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                var rowView = convertView
                // Kind 2 reuses convertView when one is given and inflates only otherwise, but
                // looks up its views on every call.
                if (rowView == null) {
                    rowView = inflater.inflate(
                        R.layout.adapter_item_bank_institution_onboarding, null
                    )
                }

                val tvBankName = rowView!!.findViewById<TextView>(R.id.tvBankName)
                val ivBankLogo = rowView.findViewById<ImageView>(R.id.ivBankLogo)

                val item = (source as List<BankInstitutionModel?>)[position]
                // The !! throws NullPointerException if the list holds null at this position.
                tvBankName.text = item!!.name

                val placeholder: Drawable? =
                    appContext.getDrawable(2131231307)

                // Glide shows the placeholder while the logo loads, then fits it centred into the
                // image view.
                Glide.with(appContext).load(item.logoUrl).placeholder(placeholder)
                    .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform()).into(ivBankLogo)

                return rowView
            }
        }
    }
}
