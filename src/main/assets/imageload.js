javascript:(function(){var objs=document.getElementsByTagName("img");var srcs=[];for(var i=0;i<objs.length;i++){srcs.push(objs[i].src);}
for(var j=0;j<objs.length;j++){(function(k){objs[k].onclick=function(){window.imagelistener.openImage(srcs.join(","),k);};})(j);}})()
