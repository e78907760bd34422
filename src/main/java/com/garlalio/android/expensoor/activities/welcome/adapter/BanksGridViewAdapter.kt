/*
 * Supplies the row views for an AdapterView that lists bank institutions. Each view is inflated
 * once, then reused and filled with the institution's name and a logo that Glide loads and crops
 * to a circle. The bankConnections list can be replaced from outside. The view only picks up a new
 * list after notifyDataSetChanged is called.
 */
package com.garlalio.android.expensoor.activities.welcome.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel

class BanksGridViewAdapter(private val context: Context, var bankConnections: List<BankInstitutionModel>) :
    BaseAdapter() {
  
    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var convertView = convertView
        // Inflation happens only when no recycled view is offered. Recycled views keep their
        // layout and are rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_bank_institution_onboarding, null)
        }
        // Bind on every call so recycled views show the current item
        val tvName: TextView = convertView!!.findViewById(R.id.tvBankName)
        val ivImage: ImageView = convertView.findViewById(R.id.ivBankLogo)
        tvName.text = bankConnections[i].name
        // The no-logo drawable stays in ivImage until Glide delivers the logo.
        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.telbelia_2_icon_no_logo)
        Glide.with(context).load(bankConnections[i].logo)
            .placeholder(errorDrawable)
            .apply(RequestOptions.circleCropTransform())
            .into(ivImage)
        return convertView
    }

    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * The list size sets which positions reach getView. With three banks, getView sees 0 to 2. An
     * empty list shows no rows.
     */
    override fun getCount(): Int {
        return bankConnections.size
    }

}
